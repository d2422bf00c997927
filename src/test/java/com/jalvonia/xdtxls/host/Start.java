/*
 * Drives the app by hand from ShowActivity. After each screen, awaitNext takes the next Intent
 * recorded by the Application's shadow. That activity is built with setup(), the main looper runs
 * for 1.5 s, and its visible texts are printed. The login screen is filled in and submitted only
 * when both properties are set. The main screen has its other three tabs clicked and printed. Any
 * other screen, or no new screen within 6 s, ends the run.
 */
package com.jalvonia.xdtxls.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonia.xdtxls.R;
import com.jalvonia.xdtxls.activity.LoginActivity;
import com.jalvonia.xdtxls.activity.MainActivity;
import com.jalvonia.xdtxls.activity.ShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.TeacherServer;

/**
 * The start (README): the replacement server, then the launcher activity as on a fresh install, printing each
 * screen that it reaches. With -Dstart.phone and -Dstart.password it logs in and walks the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        TeacherServer.ensureStarted();
        // Only the first screen is built directly; every later one comes from an Intent started by
        // the screen before it.
        Activity screen = Robolectric.buildActivity(ShowActivity.class).setup().get();
        print(screen);
        String phone = System.getProperty("start.phone");
        String password = System.getProperty("start.password");
        for (Intent next = awaitNext(); next != null; next = awaitNext()) {
            // Passing the Intent gives the new screen its extras. asSubclass throws if the named
            // class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle(1500);
            print(screen);
            // Without both properties, the login screen falls through to the final branch and ends
            // the run.
            if (screen instanceof LoginActivity && phone != null && password != null) {
                ((CheckBox) screen.findViewById(R.id.pwd_login)).setChecked(true);
                ((EditText) screen.findViewById(R.id.phone)).setText(phone);
                ((EditText) screen.findViewById(R.id.pwd)).setText(password);
                ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
                // The login reply arrives later on the main looper; the next awaitNext idles it
                // until the following screen is started.
                screen.findViewById(R.id.login).performClick();
            } else if (screen instanceof MainActivity) {
                // bun1 is skipped because its home tab is the one already shown.
                for (int tab : new int[] {R.id.bun2, R.id.bun3, R.id.bun4}) {
                    screen.findViewById(tab).performClick();
                    settle(1500);
                    print(screen);
                }
                return;
            } else {
                return;
            }
        }
    }

    /** The next screen started within 6 s, or null. */
    private static Intent awaitNext() {
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An Intent without a component is dropped and the next one is read at once. Only an
            // empty queue waits 100 ms of looper time before trying again.
            if (i != null && i.getComponent() != null) {
                return i;
            }
            if (i == null) {
                settle(100);
            }
        }
        return null;
    }

    /**
     * Idles the main looper in 20 ms steps, at least once, until ms of wall time pass, so that
     * results posted from io threads are delivered. An interrupt ends the wait early.
     */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden branches
        // are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are left out, and newlines become spaces, so each screen prints as one "
            // | "-joined line.
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
