/*
 * Checks the refusals and edge rules of the home tab's screens, reusing HomeJobsTest.open and the
 * Host helpers after a login before each test. Forms are submitted half filled to see which toast
 * appears and to confirm that the screen stays open. ChooseClassActivity is checked on a class
 * without students. UnitActivity is checked for an empty result, a single choice and replies that
 * arrive while both units are open. The custom homework tests cover a picture that fails to upload
 * and the nine-picture limit.
 */
package com.example.md_home;

import static com.example.md_home.HomeJobsTest.open;
import static com.example.md_home.Ui.layout;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.md_home.activity.AddGroupActivity;
import com.example.md_home.activity.ChooseClassActivity;
import com.example.md_home.activity.SetWorkActivity;
import com.example.md_home.activity.UnitActivity;
import com.example.md_home.activity.ZdyWorkActivity;
import com.jalvonia.xdtxls.host.Host;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The rules the home tab's screens rest on: refusals, the class without students, UnitActivity's result. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    @Before
    public void login() {
        Host.login();
    }

    @Test
    public void createClassRefusesEmptyNameThenMissingGrade() {
        AddGroupActivity a = open(AddGroupActivity.class);
        Host.await(() -> a.getGradeNames().size() == 6);
        // With nothing filled, the class name is checked first.
        tap(a.findViewById(R.id.button_ok));
        assertEquals("请输入班级", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.banji)).setText("(5)班");
        // Once a name is typed, the missing grade is what gets reported, and the screen stays
        // open.
        tap(a.findViewById(R.id.button_ok));
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void classWithoutStudentsOffersInvite() {
        ChooseClassActivity a = open(ChooseClassActivity.class, "type", "0");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Host.await(() -> rv.getAdapter().getItemCount() == 2);
        // Grade four's (1)班 has no students, so tapping it starts nothing and shows a dialog
        // instead.
        View grade4 = (View) withText(layout(a), "四年级").getParent();
        tap((View) withText(grade4, "(1)班").getParent());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(withText(d.getWindow().getDecorView(), "所选班级暂无学生是否邀请学生"));
        // 取消 only closes the dialog.
        tapInDialog("取消");
        assertFalse(d.isShowing());
        // Tapping the class again and choosing 邀请 routes to the share screen with class number
        // 1003.
        tap((View) withText(grade4, "(1)班").getParent());
        tapInDialog("邀请");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent share = Ui.routed();
        assertEquals("com.example.xd_mywd.activity.ShareActivity", share.getComponent().getClassName());
        assertEquals("1003", share.getStringExtra("classNumber"));
    }

    @Test
    public void unitReturnsChosenEntryUnitNameAndId() {
        UnitActivity none = open(UnitActivity.class, "gradeId", "3");
        // Leaving with the back key before choosing still returns RESULT_OK. Both names come back
        // as empty strings rather than as missing extras.
        none.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("strchecked"));
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("strchecked1"));

        UnitActivity a = open(UnitActivity.class, "gradeId", "3");
        LinearLayout units = a.findViewById(R.id.linear);
        Host.await(() -> units.getChildCount() > 1);
        // Unit 1 is opened, then Unit 2; the pick is a lesson of Unit 1.
        View unit = units.getChildAt(0);
        tap(unit.findViewById(R.id.relitem));
        LinearLayout entries = unit.findViewById(R.id.recyclerView_itema);
        Host.await(() -> entries.getChildCount() > 1);
        // Unit 2 is opened only after Unit 1's entries arrive, and its entries are awaited so
        // every reply has landed before the pick.
        tap(units.getChildAt(1).findViewById(R.id.relitem));
        Host.await(() -> ((LinearLayout) units.getChildAt(1).findViewById(R.id.recyclerView_itema)).getChildCount() > 0);
        // Picking the first and then the second entry leaves the second as the choice.
        tap(entries.getChildAt(0));
        tap(entries.getChildAt(1));
        tap(a.findViewById(R.id.backces));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result must carry the second section's name, the unit's name and the unit's id as
        // text.
        stubs.server.Store.Unit u = stubs.server.TeacherServer.store().books.get(0).units.get(0);
        assertEquals(u.sections.get(1).name, result.getStringExtra("strchecked"));
        assertEquals(u.name, result.getStringExtra("strchecked1"));
        assertEquals(String.valueOf(u.id), result.getStringExtra("strid"));
    }

    @Test
    public void unitEntriesStayUnderTheirUnitAndSingle() {
        UnitActivity a = open(UnitActivity.class, "gradeId", "3");
        LinearLayout units = a.findViewById(R.id.linear);
        Host.await(() -> units.getChildCount() > 1);
        // Both units are opened before either answer arrives.
        units.getChildAt(0).findViewById(R.id.relitem).performClick();
        units.getChildAt(1).findViewById(R.id.relitem).performClick();
        LinearLayout one = units.getChildAt(0).findViewById(R.id.recyclerView_itema);
        LinearLayout two = units.getChildAt(1).findViewById(R.id.recyclerView_itema);
        // Three entries in total, two under Unit 1, show that each reply went under the unit that
        // asked for it.
        Host.await(() -> one.getChildCount() + two.getChildCount() == 3);
        assertEquals(2, one.getChildCount());
        // Closing Unit 2 keeps the single choice in Unit 1; opening it again keeps the pick's unit id.
        tap(units.getChildAt(1).findViewById(R.id.relitem));
        // Picking the second entry unchecks the first, so only one entry stays checked.
        tap(one.getChildAt(0));
        tap(one.getChildAt(1));
        assertFalse(((CheckBox) one.getChildAt(0).findViewById(R.id.checkboxs)).isChecked());
        // Reopening Unit 2 must not change the pick's unit id, which stays 101.
        tap(units.getChildAt(1).findViewById(R.id.relitem));
        tap(a.findViewById(R.id.backces));
        assertEquals("101", shadowOf(a).getResultIntent().getStringExtra("strid"));
    }

    @Test
    public void textbookHomeworkNeedsFullFormAndAQuestion() {
        SetWorkActivity a = open(SetWorkActivity.class, "groupNumber", "1001", "gradeId", "3");
        // Each qxz tap before the name, unit and time are all set toasts 请填写完整. This one has
        // nothing filled, and the second has everything but the time.
        tap(a.findViewById(R.id.qxz));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("练习");
        Intent picked = new Intent().putExtra("strchecked", "Part A").putExtra("strchecked1", "Unit 1 Hello!")
                .putExtra("strid", "101");
        tap(a.findViewById(R.id.relate));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        tap(a.findViewById(R.id.qxz));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        tap(a.findViewById(R.id.qxz));
        LinearLayout lessons = a.findViewById(R.id.recyclerView_left);
        Host.await(() -> lessons.getChildCount() > 0);
        // The toast is reset so the next one is known to come from the later tap.
        ShadowToast.reset();
        // With lessons shown but no question picked, qxz toasts 请选择作业 and the screen stays open.
        tap(a.findViewById(R.id.qxz));
        assertEquals("请选择作业", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void customHomeworkPublishesOnceAFailedPictureIsRemoved() throws Exception {
        ZdyWorkActivity a = open(ZdyWorkActivity.class, "groupNumber", "1002", "gradeId", "3");
        ((EditText) a.findViewById(R.id.edit_name)).setText("练习");
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        java.io.File f = java.io.File.createTempFile("pick", ".jpeg");
        java.nio.file.Files.write(f.toPath(), "picture".getBytes());
        ArrayList<LocalMedia> two = new ArrayList<>();
        // One path exists on disk and the other does not, so only one of the two uploads can
        // succeed.
        for (String path : new String[] {f.getPath(), "/tmp/gone-picture.jpeg"}) {
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(path);
            two.add(m);
        }
        RecyclerView grid = a.findViewById(R.id.mRecyclerview);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        layout(a);
        tap(grid.getChildAt(0).findViewById(R.id.ivImage));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(two));
        tap(a.findViewById(R.id.fabu));
        // The test waits until exactly one uploaded URL has been collected from the failed
        // attempt.
        Host.await(() -> a.getImageUrls().size() == 1);
        // The picture that did not upload is removed and publishing is tried again.
        layout(a);
        // Deleting the second tile removes the missing picture, and the next publish must finish
        // the screen.
        tap(grid.getChildAt(1).findViewById(R.id.ivDelete));
        tap(a.findViewById(R.id.fabu));
        Host.await(a::isFinishing);
    }

    @Test
    public void customHomeworkNeedsNameTimeAndImagesUpToNine() {
        ZdyWorkActivity a = open(ZdyWorkActivity.class, "groupNumber", "1002", "gradeId", "3");
        // The name and time are checked before the pictures.
        tap(a.findViewById(R.id.fabu));
        assertEquals("请将内容填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("练习");
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        // With the name and time set but no picture, the refusal changes to 请上传图片.
        tap(a.findViewById(R.id.fabu));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // Nothing is uploaded in this test, so these nine paths need not exist.
        ArrayList<LocalMedia> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath("/tmp/none" + i + ".jpeg");
            nine.add(m);
        }
        RecyclerView grid = a.findViewById(R.id.mRecyclerview);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        layout(a);
        tap(grid.getChildAt(0).findViewById(R.id.ivImage));
        Intent toPicker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(toPicker, Activity.RESULT_OK, PictureSelector.putIntentResult(nine));
        layout(a);
        // Nine pictures plus the add tile make ten items, and at nine pictures the add tile at
        // position 9 is hidden.
        assertEquals(10, grid.getAdapter().getItemCount());
        View addTile = grid.getLayoutManager().findViewByPosition(9).findViewById(R.id.ivImage);
        assertEquals(View.GONE, addTile.getVisibility());
        // Deleting one picture brings the count back to eight, so the add tile at position 8 shows
        // again.
        tap(grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivDelete));
        layout(a);
        assertEquals(View.VISIBLE, grid.getLayoutManager().findViewByPosition(8).findViewById(R.id.ivImage).getVisibility());
    }
}
