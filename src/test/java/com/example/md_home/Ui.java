package com.example.md_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

/** Screen lookups for md_home's screen tests. */
final class Ui {
    private Ui() {
    }

    /** The screen that ARouter started last (Host.login points ARouter at this test's Application). */
    static Intent routed() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Measures and lays out the window, so that RecyclerViews bind their rows. */
    static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }
}
