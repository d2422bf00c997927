package com.example.xd_mywd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.module_base.data.UserData;
import com.example.module_base.utils.PreferenceUtil;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Assume;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubs.server.Store;
import stubs.server.TeacherServer;

/** Small screen actions for the "my" tab's tests. */
final class Ui {
    private Ui() {
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The recycler's rows, laid out. */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r;
    }

    static String rowText(RecyclerView r, int row, int id) {
        return ((TextView) r.getChildAt(row).findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Store store() {
        return TeacherServer.store();
    }

    /**
     * A fresh server (each test starts from the seed), then the demo teacher logged in (Host.login), or the
     * second seed teacher 张强 stored as the user.
     */
    static UserData login(boolean second) {
        try {
            TeacherServer.start(Integer.getInteger("server.port", 8099));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserData u = Host.login();
        if (second) {
            Store.Teacher t = store().teacherByPhone("13900000000");
            u = new UserData(t.birthdays, t.code, t.id, t.identifying, "", t.name, "", t.phone, t.picture, "",
                    t.school, t.sex, t.subject, t.subjectName, t.token, t.phone);
            PreferenceUtil.INSTANCE.save(u, "wd_user");
        }
        return u;
    }

    /**
     * The app's screen that an ARouter path of group app/userCenter opens; the check is skipped while the
     * app's screens are not yet part of the build.
     */
    static String appScreen(String name) {
        String cls = "com.jalvonia.xdtxls.activity." + name;
        try {
            Class.forName(cls);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
        }
        return cls;
    }

    static void await(java.util.function.BooleanSupplier c) {
        Host.await(c);
    }
}
