package com.jalvonia.xdtxls.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_base.common.net.RetrofitFactory;
import com.example.module_base.data.UserData;
import com.example.module_base.ext.CommonExtKt;
import com.example.module_base.utils.AesUtils;
import com.example.module_base.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.jalvonia.xdtxls.injection.UserApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.TeacherServer;

/** Test helpers shared by every package's tests. */
public final class Host {
    private Host() {
    }

    /**
     * Idles the main looper (where Retrofit's results arrive from the io threads) until cond holds;
     * fails after about 10 s.
     */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the server and logs the demo teacher in through the app's login call, storing the
     * reply as the logged-in user "wd_user" (as LoginActivity does).
     */
    public static UserData login() {
        TeacherServer.ensureStarted();
        router();
        Map<String, String> map = new HashMap<>();
        map.put("username", "13800000000");
        map.put("password", "123456");
        map.put("requestType", "安卓");
        String keySign = AesUtils.Encrypt(new Gson().toJson(map));
        String json = CommonExtKt.convert(RetrofitFactory.Companion.obtainInstance().create(UserApi.class).login(keySign))
                .blockingFirst();
        UserData user = new Gson().fromJson(json, UserData.class);
        PreferenceUtil.INSTANCE.save(user, "wd_user");
        return user;
    }

    /**
     * ARouter keeps the first test's Application of this JVM: screens that it starts in a later test then start
     * from this test's one.
     */
    public static void router() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps v past the 500 ms that onClicks wants between taps, then lets the main looper run. */
    public static void tap(View v) {
        if (v == null) {
            throw new AssertionError("no view to tap");
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text in the latest dialog (picker rows, 确定, MyDialog buttons). */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) {
            throw new AssertionError("no dialog");
        }
        tap(withText(d.getWindow().getDecorView(), text));
    }
}
