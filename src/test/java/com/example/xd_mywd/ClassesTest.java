/*
 * Covers the class screens: the class list with joining by number, one class's students and
 * dissolving it, its links to other screens, and the share screen. Screens are built with
 * Robolectric; the tests wait on asynchronous loads with Ui.await and check results both on screen
 * and in the server Store. Each test first calls login with a flag, and the two flag values lead
 * to different users and classes.
 */
package com.example.xd_mywd;

import static com.example.xd_mywd.Ui.*;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.type;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xd_mywd.activity.MyClassActivity;
import com.example.xd_mywd.activity.ShareActivity;
import com.example.xd_mywd.activity.TheClassActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** My classes: the list, joining a class by number, a class's students, dissolving and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    /**
     * Joins class 1004 from the list screen, then checks that the list picks it up after the
     * screen is brought back.
     */
    @Test
    public void myClassesListsJoinsByNumberAndOpensAClass() {
        login(false);
        // The controller is kept so the screen can be driven through its lifecycle later.
        ActivityController<MyClassActivity> c = Robolectric.buildActivity(MyClassActivity.class).setup();
        MyClassActivity a = c.get();
        // Rows arrive asynchronously; this user starts with three classes.
        await(() -> rows(a, R.id.recyclerView).getChildCount() == 3);
        RecyclerView r = rows(a, R.id.recyclerView);
        assertEquals("三年级(1)班", rowText(r, 0, R.id.classname));
        assertEquals("班级号：1001", rowText(r, 0, R.id.classcode));
        // The count label has two spaces before the number, so the exact text is compared.
        assertEquals("学生人数  6个", rowText(r, 0, R.id.sutdentcount));

        tap(a, R.id.next);
        assertEquals("请输入班级号（班群号）",
                ((EditText) dialog().findViewById(R.id.my_dialog_edit)).getHint().toString());
        ((EditText) dialog().findViewById(R.id.my_dialog_edit)).setText("1004");
        tapInDialog("加入");
        // The toast shown after joining carries the joined class number itself.
        assertEquals("1004", toast());
        // The server side of the join: the teacher's token is added to class 1004's teachers.
        await(() -> store().klass(1004).teachers.contains("tk-teacher-demo"));
        // The list takes the new class when the screen comes back.
        c.pause().stop().restart().start().resume();
        // The fourth row is the class just joined.
        await(() -> rows(a, R.id.recyclerView).getChildCount() == 4);

        // The second row opens class 1002; the class name and number are passed as extras.
        tap(rows(a, R.id.recyclerView).getChildAt(1));
        Intent i = next(a);
        assertEquals(TheClassActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("三年级(2)班", i.getStringExtra("classname"));
        assertEquals("1002", i.getStringExtra("classNumber"));
    }

    @Test
    public void aClassShowsItsStudentsAndCanBeDissolved() {
        login(true);
        // The class screen takes its name and number from the intent.
        TheClassActivity a = Robolectric.buildActivity(TheClassActivity.class, new Intent()
                .putExtra("classname", "五年级(1)班").putExtra("classNumber", "1004")).setup().get();
        // The student header shows the count loaded for class 1004.
        await(() -> text(a, R.id.student).equals("学生（2人）"));
        assertEquals(2, rows(a, R.id.recyclerView).getChildCount());
        assertEquals("五年级(1)班", text(a, R.id.titles));

        tap(a, R.id.dissolve);
        assertEquals("是否确认解散班级",
                ((TextView) dialog().findViewById(R.id.my_dialog_message)).getText().toString());
        // Cancelling leaves the screen open and the class in place; the same button is then tapped
        // again and confirmed.
        tapInDialog("取消");
        assertFalse(a.isFinishing());
        tap(a, R.id.dissolve);
        tapInDialog("确定");
        // Dissolving ends by closing the screen, then the class is gone from the Store.
        await(a::isFinishing);
        assertEquals("班群解散成功", toast());
        assertNull(store().klass(1004));

        // 张强 has no class left: the list says so.
        MyClassActivity m = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        // With no classes, the list shows its empty view instead of rows.
        await(() -> m.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(m, R.id.text_tip));
    }

    @Test
    public void aClassLinksToItsNoticesPublishingAndSharing() {
        login(false);
        TheClassActivity a = Robolectric.buildActivity(TheClassActivity.class, new Intent()
                .putExtra("classname", "三年级(1)班").putExtra("classNumber", "1001")).setup().get();
        // The class screen links to notice history, publishing and sharing, each started with the
        // class number.
        tap(a, R.id.next);
        Intent i = next(a);
        // The regex removes everything up to the last dot, so
        // "com.example.xd_mywd.activity.LstzActivity" and ".activity.LstzActivity" both become
        // "LstzActivity".
        assertEquals("LstzActivity", i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("1001", i.getStringExtra("classNumber"));
        assertEquals("三年级(1)班", i.getStringExtra("classname"));
        tap(a, R.id.fabu);
        // Only the class number is checked on the publish intent.
        assertEquals("1001", next(a).getStringExtra("classNumber"));
        tap(a, R.id.yaoqing);
        i = next(a);
        assertTrue(i.getComponent().getClassName().endsWith("ShareActivity"));
        assertEquals("1001", i.getStringExtra("classNumber"));
    }

    @Test
    public void sharingAClassShowsItsNumberAndQrCodeAndCopiesTheLink() throws Exception {
        login(false);
        // Opens the share screen through its ARouter path; the route starts the activity on the
        // application, so the intent is read from the application's shadow below.
        ARouter.getInstance().build("/User/ShareActivity").withString("classNumber", "1001").navigation();
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("班级号：1001", text(a, R.id.text));
        // The QR code is read back from the image view's bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ewm)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills the array row by row with a stride of one image width, which is the
        // layout RGBLuminanceSource expects.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the QR reader the image holds only the code, with no other content.
        // The encoded link carries just the class number.
        assertEquals("http://share.example/h5/share/install.html?classNumber=1001", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        // The copied link differs from the QR content by also carrying the user's name.
        tap(a, R.id.link);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/h5/share/install.html?userName=王丽&classNumber=1001",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        // Neither share target app is installed under Robolectric, so each tap only shows a toast.
        tap(a, R.id.wx);
        assertEquals("没有检测到微信", toast());
        tap(a, R.id.qqk);
        assertTrue(toast().startsWith("未安装QQ"));
        tap(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
