/*
 * Covers the "my" tab and the profile screen, UserActivity. The tab is hosted as a MyFragment in a
 * bare AppCompatActivity, and it shows the user stored under "wd_user" in PreferenceUtil. The
 * profile screen is opened with type 1 from the tab, where saving only closes it, or with type 2,
 * where saving goes on to the main screen and backing out offers to log out. Saved profiles are
 * checked both in the stored UserData and in the teacher record on the server.
 */
package com.example.xd_mywd;

import static com.example.xd_mywd.Ui.*;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.type;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.example.module_base.common.BaseConstant;
import com.example.module_base.data.UserData;
import com.example.module_base.utils.PreferenceUtil;
import com.example.xd_mywd.activity.FeedbackActivity;
import com.example.xd_mywd.activity.MyClassActivity;
import com.example.xd_mywd.activity.SetUpActivity;
import com.example.xd_mywd.activity.UserActivity;
import com.example.xd_mywd.fragment.MyFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import stubs.server.Store;

/** The "my" tab page and the profile screen (UserActivity, type 1 and type 2). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The tab shows the logged-in user, and each entry starts its own screen.
     */
    @Test
    public void myTabShowsTheUserAndOpensItsEntries() {
        UserData me = login(false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyFragment page = new MyFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(me.getName(), text(host, R.id.name));
        assertEquals(me.getSchool(), text(host, R.id.classA));

        tap(host, R.id.btn_user);
        Intent i = next(host);
        assertEquals(UserActivity.class.getName(), i.getComponent().getClassName());
        // The tab opens the profile screen with type 1.
        assertEquals(1, i.getIntExtra("type", -1));
        tap(host, R.id.btn1);
        assertEquals(MyClassActivity.class.getName(), next(host).getComponent().getClassName());
        tap(host, R.id.btn2);
        assertEquals(FeedbackActivity.class.getName(), next(host).getComponent().getClassName());
        tap(host, R.id.btn3);
        assertEquals(SetUpActivity.class.getName(), next(host).getComponent().getClassName());

        // Shown again after being hidden, the page reads the stored user anew.
        UserData u = PreferenceUtil.INSTANCE.find("wd_user", UserData.class);
        u.setName("王老师");
        PreferenceUtil.INSTANCE.save(u, "wd_user");
        // Hide and show are committed separately, so the page really passes through the hidden
        // state before it is shown again.
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals("王老师", text(host, R.id.name));
    }

    @Test
    public void myTabShowsTheSavedProfileOnReturn() {
        login(false);
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        tap(c.get(), R.id.btn_user);
        UserActivity a = Robolectric.buildActivity(UserActivity.class, next(c.get())).setup().get();
        // Stopping the host mirrors it going behind the profile screen, so restarting it below is
        // the return the test name refers to.
        c.pause().stop();
        type(a, R.id.name, "王老师");
        type(a, R.id.school, "星光小学");
        tap(a, R.id.next);
        await(a::isFinishing);
        // Coming back to the front, the tab shows the values the profile screen saved.
        c.restart().start().resume();
        assertEquals("王老师", text(c.get(), R.id.name));
        assertEquals("星光小学", text(c.get(), R.id.classA));
    }

    @Test
    public void editingTheProfileUploadsTheAvatarAndSavesEveryField() throws Exception {
        UserData me = login(false);
        // Storage write permission is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserActivity a = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals(me.getName(), text(a, R.id.name));
        // A stored sex of 1 is shown as "男"; any other value is shown as "女".
        assertEquals(me.getSex() == 1 ? "男" : "女", text(a, R.id.gender));
        assertEquals(me.getBirthdays(), text(a, R.id.button));
        assertEquals(me.getSubjectName(), text(a, R.id.xueke));

        // Gender from the popup, birthday from the date picker, subject from labelList.
        tap(a, R.id.gender);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.nan));
        // Choosing an option closes the popup and fills the gender field.
        assertFalse(popup.isShowing());
        assertEquals("男", text(a, R.id.gender));
        tap(a, R.id.button);
        // Confirming the date picker without changes keeps its initial date, which is compared
        // with today in yyyy-MM-dd form.
        tapInDialog("确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.button));
        // The subject list loads asynchronously, so the field is tapped again on every poll until
        // the dialog offers "数学".
        await(() -> {
            tap(a, R.id.xueke);
            return withText(dialog().getWindow().getDecorView(), "数学") != null;
        });
        tapInDialog("数学");
        tapInDialog("确定");
        assertEquals("数学", text(a, R.id.xueke));

        // The avatar: the gallery's pick is uploaded to OSS and shown.
        tap(a, R.id.touxiang);
        // The avatar tap starts the gallery; its result is fed back below.
        Intent gallery = next(a);
        File jpeg = new File(a.getCacheDir(), "avatar.jpeg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // Writes a real 32×32 JPEG, so the upload has a file to read.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(jpeg.getPath());
        media.setCompressed(true);
        media.setCompressPath(jpeg.getPath());
        // Delivers the pick as an OK result in PictureSelector's own result format, as the gallery
        // would.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The picture URL is set only after the upload finishes.
        await(() -> a.getPicture().startsWith(BaseConstant.OSS_URL + "Picture/"));
        // Drops the endpoint and the one character after it, leaving the object key the Store
        // indexes by; for example "<endpoint>/Picture/a.jpeg" gives "Picture/a.jpeg".
        String key = a.getPicture().substring(BaseConstant.OSS_ENDPOINT.length() + 1);
        assertTrue(store().objects.containsKey(key));

        // Every field is needed.
        type(a, R.id.school, " ");
        tap(a, R.id.next);
        assertEquals("请将内容填写完整", toast());
        assertFalse(a.isFinishing());

        type(a, R.id.school, "星光小学");
        tap(a, R.id.next);
        await(a::isFinishing);
        assertEquals("提交成功", toast());
        // Every field edited above, plus the picture and the unchanged token, reaches the stored
        // user.
        UserData saved = PreferenceUtil.INSTANCE.find("wd_user", UserData.class);
        assertEquals(Integer.valueOf(1), saved.getSex());
        assertEquals(today, saved.getBirthdays());
        assertEquals("星光小学", saved.getSchool());
        assertEquals("数学", saved.getSubjectName());
        assertEquals(a.getPicture(), saved.getPicture());
        assertEquals("tk-teacher-demo", saved.getToken());
        // The teacher record on the server, looked up by phone, gets the same picture and a
        // subject id of 2.
        Store.Teacher t = store().teacherByPhone("13800000000");
        assertEquals(a.getPicture(), t.picture);
        assertEquals(Integer.valueOf(2), t.subject);
        // Type 1 only closes the screen.
        assertNull(next(a));
    }

    @Test
    public void firstCompletionGoesOnToTheMainScreenAndBackOffersToLogOut() {
        // The user logged in here starts with an empty name, so the profile is incomplete.
        login(true);
        UserActivity a = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals("", text(a, R.id.name));

        // Back on an incomplete type 2 profile warns that the app cannot be used. Choosing "去完善"
        // keeps the screen open for editing.
        tap(a, R.id.back);
        assertEquals("请将信息填写完整，否则将无法使用",
                ((android.widget.TextView) dialog().findViewById(R.id.my_dialog_message)).getText().toString());
        tapInDialog("去完善");
        assertFalse(a.isFinishing());

        type(a, R.id.name, "李明");
        tap(a, R.id.gender);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.nv));
        tap(a, R.id.button);
        tapInDialog("确定");
        type(a, R.id.school, "星光小学");
        await(() -> {
            tap(a, R.id.xueke);
            return withText(dialog().getWindow().getDecorView(), "语文") != null;
        });
        tapInDialog("语文");
        tapInDialog("确定");
        tap(a, R.id.next);
        await(a::isFinishing);
        assertEquals("李明", PreferenceUtil.INSTANCE.find("wd_user", UserData.class).getName());
        // The started screen is captured now; its class is asserted at the end of the test.
        Intent main = next(a);

        // A fresh type 2 screen, used to check the other choice of the back dialog.
        UserActivity b = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        tap(b, R.id.back);
        // Choosing "退出" logs out: the screen closes, the stored user is removed, and the login
        // screen is started.
        tapInDialog("退出");
        assertTrue(b.isFinishing());
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
        Intent login = next(b);
        assertEquals(appScreen("MainActivity"), main.getComponent().getClassName());
        assertEquals(appScreen("LoginActivity"), login.getComponent().getClassName());
    }
}
