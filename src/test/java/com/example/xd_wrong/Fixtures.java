/*
 * Helpers for the wrong-question tests. manyWrong adds questions, and one student's wrong answers
 * to them, to the server's shared store. open starts a screen for a class number, and rows lays a
 * RecyclerView out tall enough to create every row. text, texts and options read those rows, and
 * pull drives a SmartRefreshLayout by advancing the main looper.
 */
package com.example.xd_wrong;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;
import stubs.server.TeacherServer;

/** Screen helpers and extra wrong answers in the server's store for this package's tests. */
final class Fixtures {
    private Fixtures() {
    }

    /** 陈静 (st-05) gets n more questions wrong, in a new homework of class 1001. */
    static void manyWrong(int n) {
        Store store = TeacherServer.store();
        // The store is shared with the server's threads, so all changes are made under its lock.
        synchronized (store) {
            // New questions go into the first lesson of the first book's first unit and section.
            List<Store.Question> lesson = store.books.get(0).units.get(0).sections.get(0).lessons.get(0).questions;
            Store.Submission sub = new Store.Submission();
            sub.student = "st-05";
            for (int i = 1; i <= n; i++) {
                Store.Question q = new Store.Question();
                // Ids and names follow the loop index: n = 25 gives ids 9001 to 9025, named 第1题 to
                // 第25题.
                q.id = 9000 + i;
                q.name = "第" + i + "题";
                lesson.add(q);
                Store.Answer a = new Store.Answer();
                a.question = q.id;
                a.rights = 2;
                sub.answers.add(a);
            }
            // One new homework for class 1001 holds the single submission with all n answers.
            Store.Cover c = new Store.Cover();
            c.id = 9000;
            c.classNumber = 1001;
            c.type = 3;
            c.submissions.add(sub);
            store.covers.add(c);
        }
    }

    static <T extends Activity> T open(Class<T> c, String classNumber) {
        // setup() runs the screen through create, start and resume, with the class number as a
        // string extra.
        return Robolectric.buildActivity(c, new Intent().putExtra("classNumber", classNumber)).setup().get();
    }

    /** Lays the list out tall enough for every row and returns the row views. */
    static List<View> rows(RecyclerView rv) {
        // The list creates views only for rows that fit, so an exact height of 200000 pixels
        // leaves room for every row; rows beyond that height would not become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200_000);
        List<View> out = new ArrayList<>();
        // Children come back in layout order, from top to bottom.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View v : rows) {
            out.add(text(v, id));
        }
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of a RadioGroup's options, which are shown disabled. */
    static List<String> options(View group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RadioGroup) group).getChildCount(); i++) {
            RadioButton b = (RadioButton) ((RadioGroup) group).getChildAt(i);
            // Every option must be disabled; one enabled button fails the calling test.
            assertFalse(b.isEnabled());
            out.add(b.getText().toString());
        }
        return out;
    }

    /** Pulls the header (refresh) or the footer (load more) and lets the animation run. */
    static void pull(SmartRefreshLayout layout, boolean refresh) {
        if (refresh) {
            // A zero delay starts the pull at once.
            layout.autoRefresh(0);
        } else {
            layout.autoLoadMore(0);
        }
        // Ten idles of 200 ms advance the main looper by two seconds in all, letting the pull's
        // animation and its callbacks run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
