/*
 * Grades homework through CustomizationActivity (teacher-made works) and StarkActivity (book
 * works) against the stub TeacherServer. It then reads the server's Store to check what was saved.
 * Each test logs in first. custom() and stark() open a screen with the extras those activities
 * read and wait until it shows its loaded state. Changes to submissions and reads of question data
 * are made while holding the Store's lock. Results are checked through screen labels, toasts and
 * the stored submission, and reopening a screen confirms that a grade persisted.
 */
package com.example.xd_check;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.module_base.common.BaseConstant;
import com.example.provider.ImageBigEditActivity;
import com.example.provider.router.view.NineGridView;
import com.example.xd_check.activity.CustomizationActivity;
import com.example.xd_check.activity.StarkActivity;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Store;
import stubs.server.TeacherServer;

/** Grading a teacher-made homework (CustomizationActivity) and a book homework (StarkActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class GradingTest {

    @Before
    public void login() {
        // Every test needs a logged-in client before any screen sends requests.
        Host.login();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Toasts can follow asynchronous work, so the latest toast is polled until it matches.
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Cover 2 (class 1001) and cover 5 (class 1002) are teacher-made works. */
    private static CustomizationActivity custom(String cover, String student, String state) {
        // "id" carries the cover, "token" the student and "workid" the work. The screen fills its
        // check label from the server reply, which is why the helper waits for that label to match
        // the expected state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizationActivity.class)
                .putExtra("id", cover).putExtra("token", student).putExtra("name", "学生")
                .putExtra("picture", "").putExtra("time", "2026-01-01 10:00").putExtra("workid", "1");
        CustomizationActivity a = Robolectric.buildActivity(CustomizationActivity.class, intent).setup().get();
        Host.await(() -> state.equals(text(a, R.id.check)));
        return a;
    }

    @Test
    public void gradeCustomWorkRightWithAnEditedImage() throws IOException {
        CustomizationActivity a = custom("2", "st-01", "待审批");
        // The header ends with the server's publish time (08:00), not the "time" extra of 10:00,
        // so it is read from the reply.
        assertTrue(text(a, R.id.work_name).endsWith("08:00   发布"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.group).getVisibility());
        // Submitting without choosing right or wrong is refused with a toast, and nothing is sent.
        a.findViewById(R.id.dissolve_tx).performClick();
        awaitToast("请批改作业后提交");

        // the newest attempt opens the image editor, which hands back the edited image as a local file
        RecyclerView attempts = a.findViewById(R.id.recycler);
        Host.await(() -> attempts.getChildCount() == 1);
        NineGridView grid = attempts.getChildAt(0).findViewById(R.id.grad_view);
        // Tapping the first picture of the newest attempt starts the editor for a result. taskImgs
        // holds both pictures of that attempt.
        grid.getChildAt(0).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageBigEditActivity.class.getName(), edit.getComponent().getClassName());
        ArrayList<String> images = edit.getStringArrayListExtra("taskImgs");
        assertEquals(2, images.size());
        String original = images.get(0);
        // Any bytes work here: the test only checks that they reach the store unchanged after
        // upload.
        byte[] marked = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        File local = File.createTempFile("edited", ".jpeg");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(marked);
        }
        // Replacing entry 0 with a local path does what the editor does when it hands back an
        // edited picture. receiveResult then delivers it to the activity.
        images.set(0, local.getPath());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putStringArrayListExtra("arraylist", images));

        ((RadioButton) a.findViewById(R.id.successe)).setChecked(true);
        ((EditText) a.findViewById(R.id.edittext)).setText("画得很好");
        // Marking the work right with a comment and submitting sets the label to "已完成", shows
        // "已批改完成" and hides the grading group.
        a.findViewById(R.id.dissolve_tx).performClick();
        Host.await(() -> "已完成".equals(text(a, R.id.check)));
        assertEquals("已批改完成", text(a, R.id.text));
        assertEquals(View.GONE, a.findViewById(R.id.group).getVisibility());

        // On the server, status 2 and the comment are stored on the submission. The newest
        // attempt's URL list has its first entry uploaded under Picture/ with a new name, while
        // the second entry is kept as it was.
        Store.Submission s = TeacherServer.store().submission(TeacherServer.store().cover(2), "st-01");
        assertEquals(2, s.status);
        assertEquals("画得很好", s.comment);
        String[] urls = s.attempts.get(s.attempts.size() - 1).url.split(",");
        assertTrue(urls[0], urls[0].startsWith(BaseConstant.OSS_URL + "Picture/") && !urls[0].equals(original));
        // The stored object's key is the bucket prefix "xdtxls/" plus the URL path after OSS_URL.
        assertArrayEquals(marked, TeacherServer.store().objects.get("xdtxls/" + urls[0].substring(BaseConstant.OSS_URL.length())));
        assertEquals(images.get(1), urls[1]);
        // Reopening the screen shows "已完成", so the grade was saved and not only shown.
        custom("2", "st-01", "已完成");
    }

    @Test
    public void gradeCustomWorkNeedsCorrection() {
        // Marking the work wrong gives "需订正" and "等待学生订正". Reopening shows the same state, while
        // another student of the same cover keeps "已完成".
        CustomizationActivity a = custom("5", "st-08", "待审批");
        ((RadioButton) a.findViewById(R.id.errors)).setChecked(true);
        a.findViewById(R.id.dissolve_tx).performClick();
        Host.await(() -> "需订正".equals(text(a, R.id.check)));
        assertEquals("等待学生订正", text(a, R.id.text));
        custom("5", "st-08", "需订正");
        custom("5", "st-07", "已完成");
    }

    /** 王芳 (st-02) hands in again after a correction: a new attempt waits for the teacher. */
    private static void handIn(String url) {
        Store store = TeacherServer.store();
        // The server reads the Store from its own thread, so changes are made while holding its
        // lock.
        synchronized (store) {
            Store.Attempt again = new Store.Attempt();
            again.id = store.newId();
            again.url = url;
            Store.Submission s = store.submission(store.cover(2), "st-02");
            s.attempts.add(again);
            // Status 3 makes the added attempt wait for the teacher again, which the screen shows
            // as "待审批".
            s.status = 3;
        }
    }

    @Test
    public void gradeTheNewestOfSeveralAttempts() {
        String url = BaseConstant.OSS_URL + "Picture/hw_st02_b.png";
        handIn(url);
        // Grading the newest attempt wrong must leave its submitted URL in the Store unchanged.
        CustomizationActivity a = custom("2", "st-02", "待审批");
        ((RadioButton) a.findViewById(R.id.errors)).setChecked(true);
        a.findViewById(R.id.dissolve_tx).performClick();
        Host.await(() -> "需订正".equals(text(a, R.id.check)));
        assertEquals(url, TeacherServer.store().submission(TeacherServer.store().cover(2), "st-02").attempts.get(1).url);

        // An attempt with an empty URL must still open, reach "待审批" and be gradable.
        handIn("");
        CustomizationActivity b = custom("2", "st-02", "待审批");
        ((RadioButton) b.findViewById(R.id.successe)).setChecked(true);
        b.findViewById(R.id.dissolve_tx).performClick();
        Host.await(() -> "已完成".equals(text(b, R.id.check)));
    }

    /** Cover 1 is a book work; 刘洋 (st-04) got question 1 wrong, 2 right and has corrected 4. */
    private static StarkActivity stark() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarkActivity.class)
                .putExtra("id", "1").putExtra("token", "st-04").putExtra("name", "刘洋");
        StarkActivity a = Robolectric.buildActivity(StarkActivity.class, intent).setup().get();
        // The question list is ready once 7 rows are visible.
        Host.await(() -> rows(a) == 7);
        return a;
    }

    /**
     * Only visible children are counted, so rows hidden by the wrong-only filter are left out.
     */
    private static int rows(StarkActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static View question(StarkActivity a, String name) {
        // The label's grandparent is the question row, which holds the icon and the click listener
        // that opens the grading dialog.
        return (View) Host.withText(a.findViewById(R.id.recyclerView), name).getParent().getParent();
    }

    private static int icon(StarkActivity a, String name) {
        GradientDrawable d = (GradientDrawable) question(a, name).findViewById(R.id.image).getBackground();
        return d.getColor().getDefaultColor();
    }

    /**
     * Icon colours the tests expect for a question answered wrong, right and corrected.
     */
    private static final int WRONG = 0xFFF25C54;
    private static final int RIGHT = 0xFF3CB371;
    private static final int CORRECTED = 0xFFF2994A;

    @Test
    public void gradeBookWorkQuestionByQuestion() {
        StarkActivity a = stark();
        assertEquals("刘洋的作业", text(a, com.example.module_base.R.id.titles));
        assertEquals(WRONG, icon(a, "补全单词"));
        assertEquals(RIGHT, icon(a, "单项选择"));
        assertEquals(CORRECTED, icon(a, "连线"));

        // The wrong-only tab shows just question 1: the corrected question is not counted as
        // wrong.
        Host.withText(a.findViewById(R.id.tabLayout), "只看错题").performClick();
        Host.await(() -> rows(a) == 1);
        Host.withText(a.findViewById(R.id.tabLayout), "全部").performClick();
        Host.await(() -> rows(a) == 7);

        // The question dialog refuses to submit until right or wrong is chosen. Marking it wrong
        // with a note turns its icon to WRONG.
        question(a, "单项选择").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tijiao).performClick();
        awaitToast("请选择对错");
        ((RadioButton) dialog.findViewById(R.id.errors)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("再想想");
        dialog.findViewById(R.id.tijiao).performClick();
        Host.await(() -> icon(a, "单项选择") == WRONG);

        // After a refresh the new grade comes back from the server, so the wrong-only tab now
        // shows 2 rows.
        Views.pullToRefresh(a.findViewById(R.id.refreshLayout));
        Host.await(() -> !a.isRefresh());
        Host.withText(a.findViewById(R.id.tabLayout), "只看错题").performClick();
        Host.await(() -> rows(a) == 2);
    }

    @Test
    public void playTheListeningClipTwice() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // EMULATE makes calls made in the wrong player state behave as on a device rather than
        // throwing inside the test. Each created player's shadow is collected so its state can be
        // read.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        String url;
        synchronized (TeacherServer.store()) {
            url = TeacherServer.store().question(5005).voiceUrl;
        }
        // Registers the clip's URL as a 60-second clip with a 3000 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 3000));
        StarkActivity a = stark();
        View play = question(a, "听录音，跟读").findViewById(R.id.yu);
        // On each of the two clicks, the click itself returns in under 3 s, so preparation does
        // not block the screen. After 3 s of looper time, the first player created is STARTED both
        // times, so the second play uses that same player.
        for (int i = 0; i < 2; i++) {
            long before = SystemClock.uptimeMillis();
            play.performClick();
            // the clip loads while the screen goes on
            assertTrue(SystemClock.uptimeMillis() - before < 3000);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        }
    }

    @Test
    public void commentOnTheWholeBookWork() {
        StarkActivity a = stark();
        // The bottom submit button opens a comment dialog for the whole work. Its text is expected
        // on cover 1 in the Store, and the dialog is expected to close.
        a.findViewById(R.id.tijiao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("整体不错，注意拼写");
        dialog.findViewById(R.id.tijiao).performClick();
        Host.await(() -> "整体不错，注意拼写".equals(TeacherServer.store().cover(1).comment));
        assertTrue(!dialog.isShowing());
    }
}
