package com.example.xd_check;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the check screens' tests read from the views, and the pull gestures. */
final class Views {
    private Views() {
    }

    /** The texts of the shown TextViews under v, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Pull down: what the layout calls when the user releases a pull. */
    static void pullToRefresh(SmartRefreshLayout layout) {
        ((OnRefreshListener) field(layout, "mRefreshListener")).onRefresh(layout);
    }

    /** Pull up at the end of the list. */
    static void loadMore(SmartRefreshLayout layout) {
        ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
    }

    private static Object field(Object o, String name) {
        try {
            Field f = SmartRefreshLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
