/*
 * Covers a class's notices: the history list, one notice's confirmed and unconfirmed students,
 * reminding the unconfirmed, and publishing a new notice. The history helper builds LstzActivity
 * for a class and waits for a given number of rows. Each row opens TzxqActivity with the notice
 * id. Reminders and new notices are checked against the Store as well as on screen.
 */
package com.example.xd_mywd;

import static com.example.xd_mywd.Ui.*;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.type;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xd_mywd.activity.FabuActivity;
import com.example.xd_mywd.activity.LstzActivity;
import com.example.xd_mywd.activity.TzxqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A class's notices: history, who confirmed one, reminding the others, publishing a new one. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Returns only after the list shows exactly rows entries, so callers can read the rows right
     * away.
     */
    private static LstzActivity history(String classNumber, String classname, int rows) {
        LstzActivity a = Robolectric.buildActivity(LstzActivity.class, new Intent()
                .putExtra("classNumber", classNumber).putExtra("classname", classname)).setup().get();
        await(() -> rows(a, R.id.recyclerView).getChildCount() == rows);
        return a;
    }

    @Test
    public void aNoticeShowsWhoConfirmedItAndRemindsTheOthers() {
        login(false);
        // Class 1001 has two notices.
        LstzActivity h = history("1001", "三年级(1)班", 2);
        RecyclerView r = rows(h, R.id.recyclerView);
        assertEquals("三年级(1)班", rowText(r, 0, R.id.id_class));
        assertEquals("明天英语课请带好课本和练习册。", rowText(r, 0, R.id.content_text));
        assertEquals("周五下午开家长会，请家长准时参加。", rowText(r, 1, R.id.content_text));

        tap(r.getChildAt(0));
        Intent detail = next(h);
        // The detail screen gets the notice's numeric id as an int extra.
        assertEquals(12, detail.getIntExtra("id", -1));
        TzxqActivity a = Robolectric.buildActivity(TzxqActivity.class, detail).setup().get();
        assertEquals("明天英语课请带好课本和练习册。", text(a, R.id.content_text));
        assertEquals("三年级(1)班", text(a, R.id.id_class));
        // Of the six students in class 1001, five have not confirmed and one has; the unconfirmed
        // list is shown first.
        await(() -> text(a, R.id.btn11).equals("未确认（5人）"));
        assertEquals("已确认（1人）", text(a, R.id.btn22));
        assertEquals(5, rows(a, R.id.recyclerView).getChildCount());

        // btn22 switches the list to the confirmed students.
        tap(a, R.id.btn22);
        await(() -> rows(a, R.id.recyclerView).getChildCount() == 1);
        assertEquals(store().student("st-01").name, rowText(rows(a, R.id.recyclerView), 0, R.id.name));

        // The size is taken before reminding so the new entries can be counted.
        int before = store().reminders.size();
        tap(a, R.id.dissolve_tx);
        await(() -> "已提醒学生".equals(toast()));
        // One reminder is added per unconfirmed student, and the last one appended is for st-06.
        assertEquals(before + 5, store().reminders.size());
        assertEquals("st-06", store().reminders.get(store().reminders.size() - 1).student);
    }

    @Test
    public void publishingANoticeNeedsTextAndAddsItToTheHistory() {
        login(false);
        FabuActivity a = Robolectric.buildActivity(FabuActivity.class,
                new Intent().putExtra("classNumber", "1002")).setup().get();
        // Publishing with empty text is refused with a toast, and no dialog opens.
        tap(a, R.id.fabu);
        assertEquals("请输入内容", toast());

        type(a, R.id.edit, "下周一升旗仪式，请穿校服。");
        tap(a, R.id.fabu);
        assertEquals("是否确认发布通知",
                ((TextView) dialog().findViewById(R.id.my_dialog_message)).getText().toString());
        // Cancelling keeps the screen and its text; the next tap confirms.
        tapInDialog("取消");
        assertFalse(a.isFinishing());
        tap(a, R.id.fabu);
        tapInDialog("确定");
        await(a::isFinishing);
        assertEquals("发送成功", toast());

        // Class 1002's history then holds two notices.
        LstzActivity h = history("1002", "三年级(2)班", 2);
        // The notice just published is the first row.
        assertEquals("下周一升旗仪式，请穿校服。", rowText(rows(h, R.id.recyclerView), 0, R.id.content_text));
    }
}
