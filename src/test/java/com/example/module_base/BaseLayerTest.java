/*
 * Robolectric tests that drive a small BaseMvpActivity subclass through its progress, content and
 * empty states and its title bar. They then use the same activity as the host for MyDialog,
 * AgreementDialog and PreferenceUtil. Screen injects a plain BasePresenter by hand and picks one
 * of two title-bar setups from the "ask" extra, so one class covers both the plain back button and
 * the path where back asks first. Taps go through a helper that idles the main looper before and
 * after each click, so work the click posts has run before the assertions. Stored users come from
 * one builder and are saved under the "wd_user" key, which the tests read back and delete.
 */
package com.example.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_base.activity.BaseMvpActivity;
import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.customView.AgreementDialog;
import com.example.module_base.data.UserData;
import com.example.module_base.presenter.BasePresenter;
import com.example.module_base.utils.PreferenceUtil;
import com.example.module_base.view.BaseView;
import com.example.module_base.view.MyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The MVP base screen (states, title bar), MyDialog and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * Minimal concrete screen for the tests. It records how often the next button reached it, so
     * the tests can check title-bar wiring without a real feature screen.
     */
    public static class Screen extends BaseMvpActivity<BasePresenter<BaseView>> {
        /**
         * Incremented only by onNextClick. The title-bar test expects exactly 1 after a single tap
         * on R.id.next.
         */
        int nextClicks;
        boolean askOnBack;

        @Override
        public void injectComponent() {
            // The presenter is set directly through the generated members injector rather than
            // through a component. setMView must come after it, because getMPresenter returns the
            // field that the injector has just filled.
            BaseMvpActivity_MembersInjector.injectMPresenter(this, new BasePresenter<>());
            getMPresenter().setMView(this);
        }

        @Override
        protected int getLayoutId() {
            // Any layout id works here. The state views the tests look up (view_progress,
            // view_content, view_empty, title_bar, titles) are still found on the activity, so
            // they come from the base screen and not from this framework layout.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
            // With "ask" set, the seven-argument initTitleBar is used, and the test expects back
            // to open a dialog with the given message. Without it, the four-argument form shows a
            // plain title and a "下一步" next button whose tap calls onNextClick.
            if (getIntent().getBooleanExtra("ask", false)) {
                initTitleBar(this, true, "资料", "", true, "请先完善资料", "/userCenter/LoginActivity");
            } else {
                initTitleBar(this, true, "标题", "下一步");
            }
        }

        @Override
        public void onNextClick() {
            nextClicks++;
        }

        /**
         * Network changes have no effect on this screen. The override exists only because the base
         * class requires it.
         */
        @Override
        public void onNetChange(boolean netWorkState) {
        }
    }

    private static int visibility(Screen s, int id) {
        return s.findViewById(id).getVisibility();
    }

    /**
     * Both activity taps and dialog-fragment taps go through the View-based overload, so they
     * share one idling routine.
     */
    private static void tap(Screen s, int id) {
        tap(s.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // Running main-looper work due within the next second before the click, and idling again
        // afterwards, means dialogs, finishing and listener calls the click posts have happened
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statesAndTitleBar() {
        // Right after setup (create, start, resume) the base screen shows its progress view and
        // hides content. The first two assertions pin that starting state.
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(View.VISIBLE, visibility(s, R.id.view_progress));
        assertEquals(View.GONE, visibility(s, R.id.view_content));

        // success() swaps progress for content and also keeps the empty view hidden. showEmptyView
        // then hides content, puts its argument into text_tip and leaves the title bar visible.
        s.success();
        assertEquals(View.VISIBLE, visibility(s, R.id.view_content));
        assertEquals(View.GONE, visibility(s, R.id.view_progress));
        assertEquals(View.GONE, visibility(s, R.id.view_empty));

        s.showEmptyView("暂无网络");
        assertEquals(View.VISIBLE, visibility(s, R.id.view_empty));
        assertEquals(View.GONE, visibility(s, R.id.view_content));
        assertEquals("暂无网络", ((TextView) s.findViewById(R.id.text_tip)).getText().toString());
        assertEquals(View.VISIBLE, visibility(s, R.id.title_bar));

        s.showProgressView();
        assertEquals(View.VISIBLE, visibility(s, R.id.view_progress));
        assertEquals(View.GONE, visibility(s, R.id.view_empty));

        assertEquals("标题", ((TextView) s.findViewById(R.id.titles)).getText().toString());
        // The next tap reaches onNextClick without finishing the screen. The back tap on the plain
        // variant finishes the screen at once.
        tap(s, R.id.next);
        assertEquals(1, s.nextClicks);
        assertFalse(s.isFinishing());
        tap(s, R.id.back);
        assertTrue(s.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndExitLogsOut() {
        // A user is stored first, so the test can show that choosing the exit button in the dialog
        // deletes it.
        PreferenceUtil.INSTANCE.save(user("13800000000"), "wd_user");
        Screen s = Robolectric.buildActivity(Screen.class,
                new android.content.Intent().putExtra("ask", true)).setup().get();
        // In the "ask" variant, back opens a MyDialog instead of finishing. Its yes button only
        // dismisses the dialog, and the screen stays.
        tap(s, R.id.back);
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.my_dialog_title)).getText().toString());
        assertEquals("请先完善资料", ((TextView) dialog.findViewById(R.id.my_dialog_message)).getText().toString());
        dialog.findViewById(R.id.my_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(s.isFinishing());

        // A second back opens a fresh dialog, so the latest dialog is fetched again. Its no
        // button, labelled "退出", finishes the screen and removes the "wd_user" entry.
        tap(s, R.id.back);
        dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.my_dialog_no)).getText().toString());
        dialog.findViewById(R.id.my_dialog_no).performClick();
        assertTrue(s.isFinishing());
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
    }

    @Test
    public void myDialogEditVariantHandsOverTheText() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> got = new ArrayList<>();
        // Built by hand in its edit variant. setEdit(true) makes my_dialog_edit visible, and the
        // message then shows as the edit field's hint rather than as text.
        MyDialog dialog = new MyDialog(s, R.style.MyDialog);
        dialog.setTitle("加入班级");
        dialog.setEdit(true);
        dialog.setMessage("请输入班级号");
        // The yes listener receives the text typed into the edit field, and the no listener takes
        // no argument. got therefore records the order of both clicks: "1001", then "no".
        dialog.onYesOnclickEditListener("加入", got::add);
        dialog.setNoOnclickListener("暂不加入", () -> got.add("no"));
        dialog.show();
        EditText edit = dialog.findViewById(R.id.my_dialog_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("请输入班级号", edit.getHint().toString());
        edit.setText("1001");
        dialog.findViewById(R.id.my_dialog_yes).performClick();
        dialog.findViewById(R.id.my_dialog_no).performClick();
        assertEquals(List.of("1001", "no"), got);
    }

    @Test
    public void agreementDialogReportsTheLinkAgreeAndDisagree() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> got = new ArrayList<>();
        AgreementDialog dialog = new AgreementDialog();
        // Each callback appends its own tag, so the final list proves both which callbacks ran and
        // their order.
        dialog.onAgreementDialogCallback(new AgreementDialog.ProtoCallback() {
            public void Agreement() { got.add("link"); }
            public void onAgree() { got.add("agree"); }
            public void onDisagree() { got.add("disagree"); }
        });
        dialog.show(s.getSupportFragmentManager(), "agreement");
        // The fragment's view is created on the main looper after show(). Idling first lets
        // requireView return a view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = dialog.requireView().findViewById(R.id.text2);
        ((Spanned) text.getText()).getSpans(9, 20, ClickableSpan.class)[0].onClick(text);
        // Tapping ty calls onAgree but leaves the dialog added. Tapping bty calls onDisagree and
        // removes it.
        tap(dialog.requireView(), R.id.ty);
        assertTrue(dialog.isAdded());
        tap(dialog.requireView(), R.id.bty);
        assertFalse(dialog.isAdded());
        assertEquals(List.of("link", "agree", "disagree"), got);
    }

    @Test
    public void preferenceUtilSavesFindsAndDeletes() {
        // Only the activity's setup is needed here; the activity itself is not used again.
        Robolectric.buildActivity(Screen.class).setup();
        // save reports success with true, and find returns the user stored under the key. findAll
        // sees exactly 1 UserData, which relies on no other user being saved in this test.
        assertTrue(PreferenceUtil.INSTANCE.save(user("13900000001"), "wd_user"));
        assertEquals("13900000001", PreferenceUtil.INSTANCE.find("wd_user", UserData.class).getPhone());
        assertEquals(1, PreferenceUtil.INSTANCE.findAll(UserData.class).size());
        PreferenceUtil.INSTANCE.delete("wd_user", UserData.class);
        assertNull(PreferenceUtil.INSTANCE.find("wd_user", UserData.class));
    }

    /**
     * Builds a UserData with the given phone in two of its positions. The remaining fields are
     * fixed sample values and nulls that no assertion reads.
     */
    private static UserData user(String phone) {
        return new UserData("1988-05-12", null, 1, null, null, "王丽", "123456", phone, null, null, "阳光实验小学",
                2, 3, "英语", "tk", phone);
    }
}
