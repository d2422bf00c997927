/*
 * Drives the "my" tab's settings screens under Robolectric against the stub teacher server. Each
 * test starts with login(false), so the server store is back at its seed and the demo teacher is
 * logged in. Taps go through Host, and their effects are read back from the intents a screen
 * queued (next), from the latest toast, or from the latest dialog, whose texts message() and
 * shown() read. Some tests change the shared store (version, versionName) before tapping.
 * Asynchronous results, such as the version check, the download and server replies, are polled
 * with await.
 */
package com.example.xd_mywd;

import static com.example.xd_mywd.Ui.*;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.type;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.module_base.common.net.RetrofitFactory;
import com.example.module_base.data.UserData;
import com.example.module_base.data.UserType;
import com.example.module_base.ext.CommonExtKt;
import com.example.module_base.utils.AesUtils;
import com.example.module_base.utils.PreferenceUtil;
import com.example.xd_mywd.activity.AboutUsActivity;
import com.example.xd_mywd.activity.FeedbackActivity;
import com.example.xd_mywd.activity.SetUpActivity;
import com.example.xd_mywd.activity.UpdateActivity;
import com.google.gson.Gson;
import com.jalvonia.xdtxls.injection.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;
import stubs.server.TeacherServer;

/** Settings: about, feedback, cache, version check, changing the password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the message view of the most recent dialog, so a dialog has to exist by the time this
     * is called.
     */
    private static String message() {
        return ((TextView) dialog().findViewById(R.id.my_dialog_message)).getText().toString();
    }

    @Test
    public void settingsOpenTheirScreensClearTheCacheAndCheckTheVersion() throws Exception {
        login(false);
        SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // Under Robolectric a started screen is only queued, so each tap is checked by popping the
        // next queued intent; the three taps and the three next() calls must stay paired in this
        // order.
        tap(a, R.id.gy);
        assertEquals(AboutUsActivity.class.getName(), next(a).getComponent().getClassName());
        tap(a, R.id.fk);
        assertEquals(FeedbackActivity.class.getName(), next(a).getComponent().getClassName());
        tap(a, R.id.xx);
        assertEquals(UpdateActivity.class.getName(), next(a).getComponent().getClassName());
        // The about screen is built on its own because the intent above never launches it.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about, R.id.back);
        assertTrue(about.isFinishing());

        // 3 * 1024 = 3072 bytes, which the cache dialog reports as 3072 / 1024 = "3.00KB", so the
        // file size and the expected text must change together.
        Files.write(new File(a.getCacheDir(), "page.tmp").toPath(), new byte[3 * 1024]);
        tap(a, R.id.qc);
        assertEquals("3.00KB", message());
        // Confirming the dialog deletes the cache directory's contents, which leaves no files.
        tapInDialog("确定");
        assertEquals(0, a.getCacheDir().listFiles().length);

        // The server's version code against the app's (1).
        tap(a, R.id.bb);
        // The version check answers asynchronously, so the dialog's text is polled rather than
        // read right after the tap.
        await(() -> dialog().isShowing() && "当前已是最新版本".equals(message()));
        tapInDialog("确定");
        // Raising the store's version code to "2", above the app's 1, turns the answer into the
        // new-version prompt.
        store().version = "2";
        tap(a, R.id.bb);
        await(() -> dialog().isShowing() && "有新版本是否更新".equals(message()));
        tapInDialog("取消");
        assertFalse(dialog().isShowing());
    }

    private static boolean shown(String text) {
        return withText(dialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aNewerVersionIsPromptedAndItsPackageDownloaded() throws Exception {
        login(false);
        store().version = "2";
        store().versionName = "1.0.2";
        SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        tap(a, R.id.bb);
        // Waits for a dialog to exist before reading its message, since message() needs one that
        // is already shown.
        await(() -> dialog() != null && "有新版本是否更新".equals(message()));
        tapInDialog("确定");
        await(() -> shown("新版本：1.0.2"));
        // The size line is the stored package's length divided by 1024 with integer division, so a
        // 5000-byte object would read "大小：4KB".
        assertTrue(shown("大小：" + store().objects.get("app/app.apk").length / 1024 + "KB"));
        tapInDialog("升级");
        File apk = new File(a.getCacheDir(), "app.apk");
        // The download lands in the cache directory as app.apk and must match the server's object
        // byte for byte.
        await(() -> shown("已下载：" + apk.getPath()));
        assertArrayEquals(store().objects.get("app/app.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void feedbackRefusesEachEmptyFieldInOrderThenSends() {
        login(false);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Each tap with a field still empty yields one toast, checked in the order title, contact,
        // content; only the fourth tap sends.
        tap(a, R.id.buttons);
        assertEquals("标题不能为空", toast());
        type(a, R.id.titlesae, "作业批改");
        tap(a, R.id.buttons);
        assertEquals("联系方式不能为空", toast());
        type(a, R.id.phone, "13800000000");
        tap(a, R.id.buttons);
        assertEquals("反馈内容不能为空", toast());
        type(a, R.id.ed_text, "希望能批量批改。");
        tap(a, R.id.buttons);
        // Sending is asynchronous and the screen closes on success, so the toast and the store are
        // checked only after that.
        await(a::isFinishing);
        assertEquals("反馈成功！", toast());
        // The newest feedback is the last element of the store's list.
        Store.Feedback f = store().feedback.get(store().feedback.size() - 1);
        assertEquals("作业批改", f.headline);
        assertEquals("希望能批量批改。", f.content);
        assertEquals("tk-teacher-demo", f.teacher);
    }

    @Test
    public void changingThePasswordNeedsTheSmsCodeAndTwoEqualPasswords() {
        login(false);
        UpdateActivity a = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // A seven-digit phone is refused on the screen before any code is requested.
        type(a, R.id.phone, "1390000");
        tap(a, R.id.button_yzm);
        assertEquals("请输入正确手机号", toast());

        type(a, R.id.phone, "13900000000");
        tap(a, R.id.button_yzm);
        // The code is generated on the server, so the test waits until the store holds one for
        // this phone.
        await(() -> TeacherServer.smsCode("13900000000") != null);
        assertFalse(a.findViewById(R.id.button_yzm).isClickable());
        tap(a, R.id.login);
        assertEquals("请输入验证码！", toast());
        // Chooses a code certain to be wrong: "111111" when the real code is "000000", otherwise
        // "000000".
        type(a, R.id.verify, "000000".equals(TeacherServer.smsCode("13900000000")) ? "111111" : "000000");
        type(a, R.id.pwd1, "abc123");
        // Unequal passwords are refused on the screen, before the wrong code is ever sent.
        type(a, R.id.pwd2, "abc124");
        tap(a, R.id.login);
        assertEquals("两次密码输入不一致！", toast());
        type(a, R.id.pwd2, "abc123");
        tap(a, R.id.login);
        // With equal passwords the wrong code reaches the server, whose error comes back as a
        // toast while the screen stays open.
        await(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());

        type(a, R.id.verify, TeacherServer.smsCode("13900000000"));
        tap(a, R.id.login);
        await(a::isFinishing);
        // The login intent is taken from the queue right after the screen finishes.
        Intent login = next(a);
        assertEquals("13900000000", UserType.getInstance().getPhone());
        // Success also drops the saved user, so the app needs a new login, while the phone stays
        // in UserType.
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
        // The login takes the new password.
        Map<String, String> map = new HashMap<>();
        map.put("username", "13900000000");
        map.put("password", "abc123");
        map.put("requestType", "安卓");
        String json = CommonExtKt.convert(RetrofitFactory.Companion.obtainInstance().create(UserApi.class)
                .login(AesUtils.Encrypt(new Gson().toJson(map)))).blockingFirst();
        assertEquals("张强", new Gson().fromJson(json, UserData.class).getName());
        // appScreen skips this check when LoginActivity is not on the test classpath.
        assertEquals(appScreen("LoginActivity"), login.getComponent().getClassName());
    }

    @Test
    public void loggingOutKeepsThePhoneForTheLoginScreen() {
        login(false);
        SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // Logging out finishes the screen and deletes the saved user, but leaves the demo
        // teacher's phone in UserType for the login form.
        tap(a, R.id.users);
        assertTrue(a.isFinishing());
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
        assertEquals("13800000000", UserType.getInstance().getPhone());
        Intent login = next(a);
        assertEquals(appScreen("LoginActivity"), login.getComponent().getClassName());
    }
}
