/*
 * Runs the teacher login flows against the stub server. These cover registering with an SMS code,
 * logging in by password or by code, server errors shown as toasts, and the form's own field
 * checks. They also cover the show-password toggles, returning from the register and
 * forgot-password screens, and the double back press. Before each test ensureStarted is called and
 * the saved user is deleted, so every test begins logged out. Started screens are read from the
 * application's queue; nextScreen skips intents without a component, and awaitStarted polls it
 * while network calls finish.
 */
package com.jalvonia.xdtxls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.type;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.module_base.data.UserData;
import com.example.module_base.data.UserType;
import com.example.module_base.utils.PreferenceUtil;
import com.example.xd_mywd.activity.UpdateActivity;
import com.jalvonia.xdtxls.activity.LoginActivity;
import com.jalvonia.xdtxls.activity.MainActivity;
import com.jalvonia.xdtxls.activity.RegisterActivity;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TeacherServer;

/** Register, log in by password and by SMS code, and the login form's own checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void server() {
        // Deleting the saved user keeps any earlier login from leaking into this test.
        TeacherServer.ensureStarted();
        PreferenceUtil.INSTANCE.delete("wd_user", UserData.class);
    }

    /** The next started screen, passing over the permission request that LoginActivity starts. */
    private static Intent nextScreen() {
        Intent i;
        // Pops queued intents until one names a component, and returns null once the queue is
        // empty; each call consumes every intent it passes over.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    private static Intent awaitStarted() {
        // A one-element array lets the lambda keep the intent it popped, since each poll takes
        // that intent off the queue.
        Intent[] next = new Intent[1];
        Host.await(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    private static void awaitToast(String text) {
        // Polls, because server errors arrive asynchronously.
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity login(boolean byPassword) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.pwd_login)).setChecked(byPassword);
        return a;
    }

    @Test
    public void registerThenLoginByPassword() {
        String phone = "13712345678";
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.phone, phone);
        tap(r, R.id.button_yzm);
        // The server generates the code, so the test waits until the store holds one for this
        // phone.
        Host.await(() -> TeacherServer.smsCode(phone) != null);
        type(r, R.id.verify, TeacherServer.smsCode(phone));
        type(r, R.id.pwd, "abc123");
        type(r, R.id.pwd2, "abc123");
        tap(r, R.id.zcs);
        // Registering closes the screen once the server has answered.
        Host.await(r::isFinishing);

        LoginActivity a = login(true);
        // The login form comes up already holding the newly registered phone.
        assertEquals(phone, ((EditText) a.findViewById(R.id.phone)).getText().toString());
        type(a, R.id.pwd, "abc123");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.login);
        Host.await(a::isFinishing);
        UserData user = PreferenceUtil.INSTANCE.find("wd_user", UserData.class);
        assertEquals(phone, user.getPhone());
        // A new account has no profile yet: it is sent to complete it, not to the main screen.
        Intent next = nextScreen();
        // A null result also passes, since no screen at all may have been queued.
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void loginBySmsCodeReachesTheMainScreen() {
        LoginActivity a = login(false);
        type(a, R.id.phone, "13800000000");
        tap(a, R.id.button_yzm);
        Host.await(() -> TeacherServer.smsCode("13800000000") != null);
        type(a, R.id.verify, TeacherServer.smsCode("13800000000"));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.login);
        // awaitStarted polls because the login request is asynchronous; the saved user then
        // carries the same phone.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("13800000000", PreferenceUtil.INSTANCE.find("wd_user", UserData.class).getPhone());
    }

    @Test
    public void serverErrorsReachTheScreenAsToasts() {
        LoginActivity a = login(true);
        type(a, R.id.phone, "13800000000");
        type(a, R.id.pwd, "wrong-password");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.login);
        // A wrong password is refused by the server, and its message comes back as a toast.
        awaitToast("密码错误");

        ((CheckBox) a.findViewById(R.id.pwd_login)).setChecked(false);
        tap(a, R.id.button_yzm);
        Host.await(() -> TeacherServer.smsCode("13800000000") != null);
        // Appending one digit makes the code certain to differ from the real one, so the server
        // rejects it and the screen stays open.
        type(a, R.id.verify, TeacherServer.smsCode("13800000000") + "1");
        tap(a, R.id.login);
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void aRejectedCodeRegistersNothing() throws Exception {
        String phone = "13712340000";
        // The store is changed under its lock, since the server's threads share it.
        synchronized (TeacherServer.store()) {
            TeacherServer.store().verifiedPhones.add(phone);
        }
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.phone, phone);
        type(r, R.id.pwd, "abc123");
        // verifySms is called directly with false, without requesting a code.
        r.verifySms(false);
        // Up to 50 rounds of a Host.await pass and a 20 ms sleep, about one second in all, give
        // any background work time to close the screen; the loop ends early if it does.
        for (int i = 0; i < 50 && !r.isFinishing(); i++) {
            Host.await(() -> true);
            Thread.sleep(20);
        }
        assertFalse(r.isFinishing());
        // No teacher with this phone exists in the store afterwards.
        assertNull(TeacherServer.store().teacherByPhone(phone));
    }

    @Test
    public void shownPasswordsStayTextFields() {
        LoginActivity a = login(true);
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.yan)).setChecked(true);
        ((CheckBox) r.findViewById(R.id.yan)).setChecked(true);
        ((CheckBox) r.findViewById(R.id.yan2)).setChecked(true);
        // Each shown password must be a text field with the visible-password variation, the two
        // flags combined with a bitwise or.
        int visible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        assertEquals(visible, ((EditText) a.findViewById(R.id.pwd)).getInputType());
        assertEquals(visible, ((EditText) r.findViewById(R.id.pwd)).getInputType());
        assertEquals(visible, ((EditText) r.findViewById(R.id.pwd2)).getInputType());
    }

    @Test
    public void theFormChecksItsOwnFields() {
        // The checks run in a fixed order: the agreement box first, even with a short phone, then
        // the phone format, then the password in password mode, or the code once pwd_login is
        // cleared; nothing is saved along the way.
        LoginActivity a = login(true);
        type(a, R.id.phone, "1380000");
        tap(a, R.id.login);
        assertEquals("请认真阅读服务协议并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.login);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "13800000000");
        tap(a, R.id.login);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.pwd_login)).setChecked(false);
        tap(a, R.id.login);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
    }

    @Test
    public void backFromRegisterAndForgotPasswordLeavesTheLoginScreenWorking() {
        Host.router();
        // Puts back the phone that a new UserType starts with, so the form does not prefill a
        // phone from an earlier test.
        UserType.getInstance().setPhone(new UserType().getPhone()); // a fresh install's
        // The controller is kept so the same login screen can be paused and resumed, imitating a
        // return from each started screen.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(c.get(), R.id.zc);
        // The tap only queues an intent, so the login screen never actually leaves; the lifecycle
        // calls below imitate coming back to it.
        assertEquals(RegisterActivity.class.getName(), nextScreen().getComponent().getClassName());
        c.pause().stop().restart().start().resume();
        tap(c.get(), R.id.wj_pwd);
        assertEquals(UpdateActivity.class.getName(), nextScreen().getComponent().getClassName());
        c.pause().stop().restart().start().resume();
        // After both returns the phone field is still empty, and a full password login with the
        // seed password 123456 still reaches the main screen.
        assertEquals("", ((EditText) c.get().findViewById(R.id.phone)).getText().toString());
        ((CheckBox) c.get().findViewById(R.id.pwd_login)).setChecked(true);
        type(c.get(), R.id.phone, "13800000000");
        type(c.get(), R.id.pwd, "123456");
        ((CheckBox) c.get().findViewById(R.id.checkbox)).setChecked(true);
        tap(c.get(), R.id.login);
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheLoginScreen() {
        LoginActivity a = login(true);
        // The first back press shows a toast and keeps the screen open; a second press right after
        // it closes the screen.
        a.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
