/*
 * Robolectric tests of the launch flow and the main screen. Before each test, ARouter is pointed
 * at this test's Application and the stored user is deleted. A test then leaves no user, or logs
 * the demo teacher in through the replacement server (Host.login), before starting ShowActivity or
 * MainActivity. Routing tests read the next started Intent from the Application's shadow. Tab
 * tests click the bottom buttons and compare which support-library fragments are not hidden.
 */
package com.jalvonia.xdtxls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.md_home.fragment.HomeFragment;
import com.example.module_base.data.UserData;
import com.example.module_base.utils.PreferenceUtil;
import com.example.xd_check.fragment.CheckFragment;
import com.example.xd_mywd.activity.UserActivity;
import com.example.xd_mywd.fragment.MyFragment;
import com.example.xd_wrong.fragment.WrongFragment;
import com.jalvonia.xdtxls.activity.LoginActivity;
import com.jalvonia.xdtxls.activity.MainActivity;
import com.jalvonia.xdtxls.activity.ShowActivity;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The splash's routing and the main screen's tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshInstall() {
        // Screens that ARouter starts must land in this test's Application, because splash() reads
        // that Application's queue of started activities.
        Host.router();
        // PreferenceUtil keeps the first test's Application of this JVM, and with it the stored user.
        PreferenceUtil.INSTANCE.delete("wd_user", UserData.class);
    }

    /** Where the splash sends the stored user after its three seconds. */
    private static Intent splash() {
        Robolectric.buildActivity(ShowActivity.class).setup();
        // A one-element array lets the lambda hand out the Intent it polled.
        Intent[] next = new Intent[1];
        // This idles the main looper until the splash's timer starts a screen, and fails after
        // about 10 s.
        Host.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashWithoutAUserOpensTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void splashSendsAnIncompleteProfileToTheProfileScreen() {
        UserData user = Host.login();
        // Clearing the school after login leaves the stored profile incomplete.
        user.setSchool("");
        PreferenceUtil.INSTANCE.save(user, "wd_user");
        Intent next = splash();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing "type" extra fail the check.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void splashSendsACompleteProfileToTheMainScreen() {
        Host.login();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    /**
     * These are the classes of the fragments that are not hidden, in the manager's order.
     */
    private static List<Class<?>> shown(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Glide adds a fragment of its own to follow the screen's lifecycle.
            if (!f.isHidden() && !f.getClass().getName().startsWith("com.bumptech")) {
                shown.add(f.getClass());
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsExactlyItsFragment() {
        Host.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of(HomeFragment.class), shown(main));
        // Pairs run index by index with fragments. Ending on bun1 checks that the way back from
        // MyFragment to HomeFragment also hides the previous fragment.
        int[] tabs = {R.id.bun2, R.id.bun3, R.id.bun4, R.id.bun1};
        Class<?>[] fragments = {CheckFragment.class, WrongFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A click's fragment transaction runs later, so it is applied here before the check.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(List.of(fragments[i]), shown(main));
        }
    }

    @Test
    public void aRecreatedMainScreenKeepsOneSetOfTabs() {
        Host.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.recreate();
        // Exactly one shown HomeFragment means the recreated screen did not stack a second set of
        // tabs over the restored fragments.
        assertEquals(List.of(HomeFragment.class), shown(c.get()));
        c.get().findViewById(R.id.bun4).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of(MyFragment.class), shown(c.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheMainScreen() {
        Host.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No looper time passes between the two presses, so the second one falls inside the
        // two-second window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
