/*
 * Drives the student list of one work and the screens it opens, under Robolectric on a tall 2400dp
 * screen. Each test builds StudentListActivity from an intent through open, then waits until the
 * header student count reads "6" before it reads any view. Later screens are built from the intent
 * that the previous screen started, which next returns. Reminders are checked twice: by the toast
 * the screen shows, and by what TeacherServer's Store recorded.
 */
package com.example.xd_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.xd_check.activity.CustomizationActivity;
import com.example.xd_check.activity.JobDetailsActivity;
import com.example.xd_check.activity.StarkActivity;
import com.example.xd_check.activity.StudentListActivity;
import com.example.xd_check.activity.TixingActivity;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.TeacherServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A work's student list, reminders, the reminder lists and the job details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class StudentListTest {

    /**
     * Runs before every test, so each test starts logged in through Host before any screen is
     * built.
     */
    @Before
    public void login() {
        Host.login();
    }

    /** Cover 1 is a book work of class 1001, cover 2 a teacher-made one. */
    private static StudentListActivity open(String cover, String tag) {
        // The five extras are the inputs the screen reads; only the cover id and tag change
        // between tests, which selects the book work or the teacher-made one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentListActivity.class)
                .putExtra("id", cover).putExtra("classNumber", "1001").putExtra("name", "作业")
                .putExtra("workid", "1").putExtra("tag", tag);
        // setup() runs create, start and resume, but the list loads asynchronously, so the count
        // is still empty here.
        StudentListActivity a = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();
        // Waits for the header count, so no assertion reads a half-loaded screen.
        Host.await(() -> "6".equals(text(a, R.id.ren)));
        return a;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the column of the student with that name. */
    private static void tapStudent(Activity a, String name) {
        ((View) Host.withText(a.findViewById(R.id.recyclerView), name).getParent()).performClick();
    }

    /**
     * getNextStartedActivity hands each started intent out once, so consecutive calls see
     * consecutive launches. If nothing was started, the null intent fails with a
     * NullPointerException rather than an assertion.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls the text of the most recent toast, so an older toast with the same text already
     * satisfies it.
     */
    private static void awaitToast(String text) {
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countsAverageStatesAndRemindingOneStudent() {
        // Cover "1" with tag "1" is the book work of class 1001.
        StudentListActivity a = open("1", "1");
        // scores 100, 71.4, 85.7, 71.4, 0, 0
        assertEquals("55", text(a, R.id.fen));
        // Only the label and the start of a year are checked, so the due date itself can vary.
        assertTrue(text(a, R.id.times).startsWith("截止时间：20"));
        // Two students have not finished and one must correct, the same names the two reminder
        // lists hold in the test below.
        assertEquals("2", text(a, R.id.w_ren1));
        assertEquals("1", text(a, R.id.w_ren2));
        // Both remind buttons are enabled because each of their lists has at least one student.
        assertTrue(a.findViewById(R.id.tx1).isEnabled());
        assertTrue(a.findViewById(R.id.tx2).isEnabled());
        // Views.texts collects only visible TextViews, and containsAll ignores order, so this
        // checks that names, one score and the four states are all present.
        List<String> rows = Views.texts(a.findViewById(R.id.recyclerView));
        assertTrue(rows.containsAll(Arrays.asList("李明", "100.0", "已完成", "王芳", "需订正", "张伟", "待审批",
                "陈静", "未完成")));

        // Tapping a row whose state is 未完成 asks for confirmation instead of opening a grading
        // screen.
        tapStudent(a, "陈静");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该学生还未完成作业，是否提醒", text(dialog, com.example.module_base.R.id.my_dialog_message));
        // Confirming sends the reminder; the toast and the closed dialog are the two visible
        // results.
        dialog.findViewById(com.example.module_base.R.id.my_dialog_yes).performClick();
        awaitToast("已提醒");
        assertFalse(dialog.isShowing());

        // Calls the layout's refresh listener directly, the same call a released pull makes.
        Views.pullToRefresh(a.findViewById(R.id.refreshLayout));
        // isRefresh turning false marks the end of the reload; the header must still read 6
        // afterwards.
        Host.await(() -> !a.isRefresh());
        assertEquals("6", text(a, R.id.ren));
    }

    /**
     * Overload for dialogs, whose views are looked up in the dialog's own window.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Tag "1" routes a tap on a row to StarkActivity, while tag "0" routes it to
     * CustomizationActivity.
     */
    @Test
    public void theWorkTagPicksTheGradingScreen() {
        StudentListActivity book = open("1", "1");
        tapStudent(book, "王芳");
        Intent stark = next(book, StarkActivity.class);
        // The work id and the tapped student's token travel as extras; "st-02" is the token of the
        // student tapped here.
        assertEquals("1", stark.getStringExtra("id"));
        assertEquals("st-02", stark.getStringExtra("token"));
        assertEquals("王芳", stark.getStringExtra("name"));

        // A second list is built in the same test; next reads from this activity's own shadow, so
        // the launches of the two lists do not mix.
        StudentListActivity custom = open("2", "0");
        tapStudent(custom, "李明");
        Intent c = next(custom, CustomizationActivity.class);
        assertEquals("2", c.getStringExtra("id"));
        assertEquals("st-01", c.getStringExtra("token"));
        // For a teacher-made work, the student's submitted picture path and a submission time are
        // passed along as well.
        assertTrue(c.getStringExtra("picture").endsWith("Picture/st01.png"));
        assertTrue(c.getStringExtra("time").startsWith("20"));
    }

    /**
     * Clicks the given remind button, opens the TixingActivity it started, checks its title and
     * that the list holds exactly those names, then reminds everyone on it.
     */
    private static void remindAll(StudentListActivity from, int button, String title, String... names) {
        from.findViewById(button).performClick();
        Intent intent = next(from, TixingActivity.class);
        TixingActivity t = Robolectric.buildActivity(TixingActivity.class, intent).setup().get();
        assertEquals(title, text(t, R.id.text));
        Host.await(() -> Views.texts(t.findViewById(R.id.recycler)).containsAll(Arrays.asList(names)));
        // The exact count means each row contributes one visible text and no other student is
        // listed.
        assertEquals(names.length, Views.texts(t.findViewById(R.id.recycler)).size());
        // Clears the previous toast first, otherwise a "已提醒" left over from an earlier call would
        // end the wait below at once.
        ShadowToast.reset();
        t.findViewById(R.id.dissolve_tx).performClick();
        awaitToast("已提醒");
    }

    @Test
    public void reminderListsOfUnfinishedAndUncorrectedStudents() {
        StudentListActivity a = open("1", "1");
        // tx1 lists the unfinished students.
        remindAll(a, R.id.tx1, "未完成作业同学名单", "陈静", "杨帆");
        // 张伟 and 刘洋 are 待审批: only 王芳 must correct
        remindAll(a, R.id.tx2, "未订正作业同学名单", "王芳");
        // Each reminder is flattened to "kind target student", for example "unfinished 1 st-05".
        List<String> sent = new ArrayList<>();
        for (Store.Reminder r : TeacherServer.store().reminders) {
            sent.add(r.kind + " " + r.target + " " + r.student);
        }
        // The list itself is the assertion message, so a failure prints everything that was sent.
        assertTrue(sent.toString(), sent.containsAll(Arrays.asList("unfinished 1 st-05", "unfinished 1 st-06", "revisal 1 st-02")));
        // Exactly one revisal reminder: students waiting for approval must not be reminded to
        // correct.
        assertEquals(sent.toString(), 1, sent.stream().filter(r -> r.startsWith("revisal")).count());
    }

    @Test
    public void jobDetailsInBothTabs() {
        StudentListActivity a = open("1", "1");
        // The more button opens the details for the same class.
        a.findViewById(R.id.more).performClick();
        Intent intent = next(a, JobDetailsActivity.class);
        assertEquals("1001", intent.getStringExtra("classNumber"));
        JobDetailsActivity d = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        Host.await(() -> Views.texts(d.findViewById(R.id.recyclerView)).contains("王芳"));
        // This tab shows scores with one decimal place, for example "71.0".
        assertTrue(Views.texts(d.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("100.0", "71.0")));
        assertEquals("分数", text(d, R.id.sence1));

        // Selecting the second tab by its label swaps the column headers at once, but its rows
        // load asynchronously, so the wait below is needed.
        Host.withText(d.findViewById(R.id.tabLayout), "订正情况").performClick();
        assertEquals("错题", text(d, R.id.sence1));
        assertEquals("订正准确率", text(d, R.id.istime1));
        Host.await(() -> Views.texts(d.findViewById(R.id.recyclerView)).contains("80%"));
        List<String> rows = Views.texts(d.findViewById(R.id.recyclerView));
        // 王芳: two wrong answers, needs correction
        int i = rows.indexOf("王芳");
        // Relies on texts returning views in layout order: a row's four cells follow its name as
        // name, wrong answers, state, accuracy.
        assertEquals(Arrays.asList("王芳", "2", "需订正", "80%"), rows.subList(i, i + 4));
    }
}
