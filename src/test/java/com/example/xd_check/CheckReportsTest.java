/*
 * Drives CheckFragment inside a bare AppCompatActivity against the stub server, after logging in.
 * The class spinner switches between the grouped all-class daily list and a one-class list. The
 * tabs switch between the daily report, the weekly report and statistics, and each load-more adds
 * one more day. Helpers look views up inside the fragment, wait with Host.await for text to become
 * visible, pick spinner entries by label and open a work row, checking that it starts
 * StudentListActivity. The last test appends beans to the adapters directly to check badge text
 * and colour by type.
 */
package com.example.xd_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xd_check.activity.StudentListActivity;
import com.example.xd_check.bean.DailyWorkBean;
import com.example.xd_check.bean.OnedailyWorkBean;
import com.example.xd_check.fragment.CheckFragment;
import com.jalvonia.xdtxls.host.Host;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The check tab: class spinner, daily and weekly reports, statistics, badges and opening a work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CheckReportsTest {
    /**
     * Host activity for the fragment. Its shadow records the activities the fragment starts.
     */
    private AppCompatActivity activity;
    private CheckFragment f;

    @Before
    public void open() {
        // Logging in first makes the fragment's first requests, sent as soon as its view exists,
        // reach the server as this user.
        Host.login();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        f = new CheckFragment();
        // commitNow attaches the fragment synchronously, so requireView works in the lines that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // only the test's own pulls load more (the tall test screen is never filled)
        for (int id : new int[]{R.id.refreshLayout, R.id.refreshLayout1, R.id.refreshLayout2, R.id.refreshLayout3}) {
            ((SmartRefreshLayout) view(id)).setEnableAutoLoadMore(false);
        }
    }

    /**
     * The return type is inferred from the caller, so callers get a Spinner, RecyclerView or
     * SmartRefreshLayout without a cast.
     */
    private <V extends View> V view(int id) {
        return f.requireView().findViewById(id);
    }

    private boolean shows(int id, String text) {
        // Visibility is checked as well as text, because a hidden list can still hold rows from an
        // earlier load.
        return view(id).getVisibility() == View.VISIBLE && Views.texts(view(id)).contains(text);
    }

    private void selectClass(String name) {
        Spinner spinner = view(R.id.spinner1);
        // The first entry is present before the class list arrives. Waiting for more than one
        // entry makes sure the server's classes are in the adapter before searching.
        Host.await(() -> spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                // Selecting without animation still fires the spinner's listener, which reloads
                // the lists for that class. A label that is not present fails the test instead of
                // being skipped.
                spinner.setSelection(i, false);
                return;
            }
        }
        throw new AssertionError("no class " + name);
    }

    private void tab(String title) {
        Host.withText(view(R.id.tabLayout), title).performClick();
    }

    private Intent open(int listId, String workRow) {
        ((View) Host.withText(view(listId), workRow).getParent().getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void classSpinnerAndDailyReports() {
        Host.await(() -> shows(R.id.recyclerView, "作业： Unit 1 课后练习"));
        List<String> all = Views.texts(view(R.id.recyclerView));
        // The grouped all-class list shows only the class that has works that day. The second
        // class is offered in the spinner but gets no group here.
        assertTrue(all.containsAll(Arrays.asList("三年级(1)班", "老师自定义作业", "作业： 手抄报：My Family", "未检查")));
        assertFalse(all.contains("三年级(2)班"));
        Spinner spinner = view(R.id.spinner1);
        // The spinner lists "全部班级" first, followed by the classes in server order.
        Host.await(() -> spinner.getAdapter().getCount() >= 4);
        assertEquals("全部班级", spinner.getItemAtPosition(0));
        assertEquals("三年级(1)班", spinner.getItemAtPosition(1));
        assertEquals("三年级(2)班", spinner.getItemAtPosition(2));

        // a book work in the grouped list: its class, and tag "1"
        Intent book = open(R.id.recyclerView, "作业： Unit 1 课后练习");
        assertEquals("1", book.getStringExtra("id"));
        assertEquals("1001", book.getStringExtra("classNumber"));
        assertEquals("Unit 1 课后练习", book.getStringExtra("name"));
        assertEquals("1", book.getStringExtra("tag"));

        // Picking a single class hides the grouped layout and shows refreshLayout1 with that
        // class's works.
        selectClass("三年级(1)班");
        Host.await(() -> shows(R.id.refreshLayout1, "作业： 手抄报：My Family"));
        assertEquals(View.GONE, view(R.id.refreshLayout).getVisibility());
        // a teacher-made work in the one-class list: tag "0"
        Intent custom = open(R.id.recyclerView1, "作业： 手抄报：My Family");
        assertEquals("2", custom.getStringExtra("id"));
        assertEquals("1001", custom.getStringExtra("classNumber"));
        assertEquals("0", custom.getStringExtra("tag"));

        // Back on all classes, a pull-to-refresh replaces the grouped rows rather than appending
        // them. That is why the class header appears exactly once.
        selectClass("全部班级");
        Host.await(() -> shows(R.id.refreshLayout, "三年级(1)班"));
        Views.pullToRefresh(view(R.id.refreshLayout));
        Host.await(() -> !f.isRefresh());
        assertEquals(1, Views.texts(view(R.id.recyclerView)).stream().filter("三年级(1)班"::equals).count());
    }

    @Test
    public void weeklyReportAndStatisticsLoadOneMoreDayEachTime() {
        Host.await(() -> shows(R.id.recyclerView, "作业： Unit 1 课后练习"));
        tab("作业周报");
        Host.await(() -> shows(R.id.refreshLayout2, "作业： Unit 1 课后练习"));
        // The weekly report starts with one day. Each load-more adds the next earlier day's works
        // while keeping the rows already shown.
        assertFalse(Views.texts(view(R.id.recyclerView2)).contains("作业： Let's talk 练习"));
        Views.loadMore(view(R.id.refreshLayout2));
        Host.await(() -> shows(R.id.refreshLayout2, "作业： Let's talk 练习"));
        assertTrue(Views.texts(view(R.id.recyclerView2)).contains("作业： Unit 1 课后练习"));
        Views.loadMore(view(R.id.refreshLayout2));
        Host.await(() -> shows(R.id.refreshLayout2, "作业： Unit 2 颜色单词"));
        // getDaynum starts at 1 and grows by one per load-more: after two loads it is 1 + 2 = 3.
        assertEquals("3", String.valueOf(f.getDaynum()));

        // Pulling to refresh resets the report to its first day, so the works added by the loads
        // disappear while the first day's works remain.
        Views.pullToRefresh(view(R.id.refreshLayout2));
        Host.await(() -> !shows(R.id.refreshLayout2, "作业： Unit 2 颜色单词"));
        assertTrue(Views.texts(view(R.id.recyclerView2)).contains("作业： Unit 1 课后练习"));

        // The statistics tab sets typework to 3. With a class selected, its list shows on
        // refreshLayout3 with classNumber "1001".
        tab("作业统计");
        assertEquals(3, f.getTypework());
        selectClass("三年级(1)班");
        Host.await(() -> shows(R.id.refreshLayout3, "作业： Unit 1 课后练习"));
        assertEquals("1001", f.getClassNumber());
        // The first load-more adds a day without the awaited work, so the test waits for it to
        // finish before loading a second time.
        Views.loadMore(view(R.id.refreshLayout3));
        Host.await(() -> !f.isRefresh3());
        Views.loadMore(view(R.id.refreshLayout3));
        Host.await(() -> shows(R.id.refreshLayout3, "作业： Unit 2 颜色单词"));
        assertTrue(Views.texts(view(R.id.recyclerView3)).contains("作业： Unit 1 课后练习"));
    }

    @Test
    public void dailyListOfAClassAfterTheWeeklyTab() {
        // With a class selected before opening the weekly tab, the weekly list also shows on
        // refreshLayout3. Returning to the daily tab must bring back the one-class daily list
        // without rows from the weekly pages.
        selectClass("三年级(1)班");
        Host.await(() -> shows(R.id.refreshLayout1, "作业： 手抄报：My Family"));
        tab("作业周报");
        Host.await(() -> shows(R.id.refreshLayout3, "作业： Unit 1 课后练习"));
        Views.loadMore(view(R.id.refreshLayout3));
        Host.await(() -> !f.isRefresh3());
        Views.loadMore(view(R.id.refreshLayout3));
        Host.await(() -> shows(R.id.refreshLayout3, "作业： Unit 2 颜色单词"));

        tab("作业日报");
        Host.await(() -> shows(R.id.refreshLayout1, "作业： 手抄报：My Family"));
        assertFalse(Views.texts(view(R.id.recyclerView1)).contains("作业： Unit 2 颜色单词"));
    }

    private static String badge(View row) {
        return ((TextView) row.findViewById(R.id.isCheck)).getText().toString();
    }

    private static int badgeColor(View row) {
        // The badge background is a GradientDrawable, and the test reads the default colour of its
        // colour state list.
        return ((GradientDrawable) row.findViewById(R.id.isCheck).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void badgesByType() {
        // Waiting for the first load keeps it from replacing the rows this test appends.
        Host.await(() -> f.adapter.getItemCount() > 0);
        List<OnedailyWorkBean> works = new ArrayList<>();
        // One work each of types 0, 1 and 3, in that order. They should show the badges "已检查",
        // "未检查" and "已完成", each with its own colour.
        for (int type : new int[]{0, 1, 3}) {
            OnedailyWorkBean w = new OnedailyWorkBean();
            w.setType(type);
            w.setWorkName("w" + type);
            works.add(w);
        }
        f.adapter1.appendList(works);
        // Visibility is switched by hand to lay out the one-class list without going through the
        // spinner.
        view(R.id.refreshLayout).setVisibility(View.GONE);
        view(R.id.refreshLayout1).setVisibility(View.VISIBLE);
        RecyclerView flat = view(R.id.recyclerView1);
        Host.await(() -> flat.getChildCount() == 3);
        assertEquals("已检查", badge(flat.getChildAt(0)));
        assertEquals(0xFF238AFD, badgeColor(flat.getChildAt(0)));
        assertEquals("未检查", badge(flat.getChildAt(1)));
        assertEquals(0xFF5BCBC3, badgeColor(flat.getChildAt(1)));
        assertEquals("已完成", badge(flat.getChildAt(2)));
        assertEquals(0xFFF1F5F6, badgeColor(flat.getChildAt(2)));

        // the grouped lists show 已检查 for any type but 1 and 3
        DailyWorkBean group = new DailyWorkBean();
        // A group holding one type-2 work is appended. Its row is expected to carry the "已检查"
        // badge and the "老师自定义作业" title.
        group.setGroupName("g");
        DailyWorkBean.UserListBean other = new DailyWorkBean.UserListBean();
        other.setType(2);
        other.setWorkName("other");
        group.setUserList(new ArrayList<>(Arrays.asList(other)));
        f.adapter.appendList(new ArrayList<>(Arrays.asList(group)));
        view(R.id.refreshLayout1).setVisibility(View.GONE);
        view(R.id.refreshLayout).setVisibility(View.VISIBLE);
        Host.await(() -> shows(R.id.recyclerView, "作业： other"));
        View row = (View) Host.withText(view(R.id.recyclerView), "作业： other").getParent().getParent();
        assertEquals("已检查", badge(row));
        assertEquals("老师自定义作业", ((TextView) row.findViewById(R.id.title_work)).getText().toString());
    }
}
