/*
 * Drives each job of the home tab end to end under Robolectric and checks the results both on
 * screen and in TeacherServer's Store. Screens are started with open, and taps and dialog answers
 * go through Host. Host.login runs before every test so requests carry the demo teacher's token.
 * Several tests chain screens by hand, handing one activity's result intent back to the requesting
 * activity with receiveResult. dailyReport calls the daily-work endpoint directly to confirm that
 * a publish reached the report.
 */
package com.example.md_home;

import static com.example.md_home.Ui.layout;
import static com.jalvonia.xdtxls.host.Host.tap;
import static com.jalvonia.xdtxls.host.Host.tapInDialog;
import static com.jalvonia.xdtxls.host.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.md_home.activity.AddGroupActivity;
import com.example.md_home.activity.ChooseClassActivity;
import com.example.md_home.activity.LastPageActivity;
import com.example.md_home.activity.SetWorkActivity;
import com.example.md_home.activity.UnitActivity;
import com.example.md_home.activity.WebActivity;
import com.example.md_home.activity.ZdyWorkActivity;
import com.example.md_home.fragment.HomeFragment;
import com.example.module_base.common.BaseConstant;
import com.example.module_base.utils.AesUtils;
import com.example.provider.ImageBigActivity;
import com.jalvonia.xdtxls.host.Host;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;
import stubs.server.TeacherServer;

/** One test a job of the home tab, through the real screens and the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Used for the clipboard service, permission grants and building intents.
     */
    private Application app;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        Host.login();
    }

    /**
     * Takes extras as key/value pairs and runs the activity through setup, that is create, start
     * and resume. For example, open(X.class, "type", "0") puts the string extra type="0". An odd
     * number of extras throws ArrayIndexOutOfBoundsException when it reads past the last key.
     */
    static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The check tab's daily report of the demo teacher, as the server answers it (decrypted JSON). */
    static String dailyReport() throws java.io.IOException {
        // The form has a single keySign field holding the token JSON encrypted with AesUtils.
        okhttp3.RequestBody body = new okhttp3.FormBody.Builder()
                .add("keySign", AesUtils.Encrypt("{\"token\":\"tk-teacher-demo\"}")).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(BaseConstant.BASE_URL + "teacher/dailyWork").post(body).build();
        // The call runs synchronously on the test thread. The reply's "object" field holds AES
        // text, which is decrypted back to the report JSON.
        String reply = new okhttp3.OkHttpClient().newCall(request).execute().body().string();
        return AesUtils.Decrypt(com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("object").getAsString());
    }

    @Test
    public void homeTabShowsTeacherAndOpensBannerAndHomework() {
        // A bare AppCompatActivity hosts HomeFragment. commitNow attaches the fragment at once, so
        // its views exist before the lookups below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        View root = layout(host);
        assertEquals("王丽", ((TextView) root.findViewById(R.id.name)).getText().toString());
        android.widget.ImageView avatar = root.findViewById(R.id.image);
        // The avatar loads asynchronously, so the test waits for a drawable instead of asserting
        // at once.
        Host.await(() -> avatar.getDrawable() != null);

        // The name and the avatar both route to the user screen. Only the avatar tap is checked
        // for the type extra of 1.
        tap(root.findViewById(R.id.name));
        assertEquals("com.example.xd_mywd.activity.UserActivity", Ui.routed().getComponent().getClassName());
        tap(avatar);
        Intent user = Ui.routed();
        assertEquals("com.example.xd_mywd.activity.UserActivity", user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("type", 0));

        // The banner's first child is its pager. Tapping the pager's first page must start
        // WebActivity.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        tap(pager.getChildAt(0));
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Both homework entries open the same class chooser and differ only in the type extra: "0"
        // for textbook homework and "1" for custom homework.
        tap(root.findViewById(R.id.tk_rc));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        tap(root.findViewById(R.id.zdy_rc));
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra("type"));

        // Started directly, WebActivity loads its fixed homework address, and a tap on its title
        // bar finishes it.
        WebActivity web = open(WebActivity.class);
        assertEquals("https://www.homework-site.example/",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(web.findViewById(R.id.title_bars));
        assertTrue(web.isFinishing());
    }

    @Test
    public void chooseClassListsGradesAndOpensHomeworkOrInvite() {
        // With type "0" the chooser shows two grade groups. Picking grade three's (1)班 starts
        // SetWorkActivity with group number 1001 and grade id 3.
        ChooseClassActivity a = open(ChooseClassActivity.class, "type", "0");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Host.await(() -> rv.getAdapter().getItemCount() == 2);
        View root = layout(a);
        // Rows are found by their visible text, and the text's parent view is the one tapped.
        View grade3 = (View) withText(root, "三年级").getParent();
        tap((View) withText(grade3, "(1)班").getParent());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("groupNumber"));
        assertEquals("3", next.getStringExtra("gradeId"));

        // The dissolve_tx view leads to AddGroupActivity for creating a class.
        tap(a.findViewById(R.id.dissolve_tx));
        assertEquals(AddGroupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Type "1" routes the same kind of pick to ZdyWorkActivity. Grade three's (2)班 carries
        // group number 1002.
        ChooseClassActivity custom = open(ChooseClassActivity.class, "type", "1");
        RecyclerView rv2 = custom.findViewById(R.id.recyclerView);
        Host.await(() -> rv2.getAdapter().getItemCount() == 2);
        tap((View) withText((View) withText(layout(custom), "三年级").getParent(), "(2)班").getParent());
        next = shadowOf(custom).getNextStartedActivity();
        assertEquals(ZdyWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("groupNumber"));
    }

    @Test
    public void createClassWithGradeAndName() {
        AddGroupActivity a = open(AddGroupActivity.class);
        // The test waits for all six grade names before opening the picker, because the dialog
        // lists them.
        Host.await(() -> a.getGradeNames().size() == 6);
        // The grade dialog is answered with 五年级 and then 确定, and the chosen grade appears in the
        // version field.
        tap(a.findViewById(R.id.bb));
        tapInDialog("五年级");
        tapInDialog("确定");
        assertEquals("五年级", ((TextView) a.findViewById(R.id.version)).getText().toString());
        ((EditText) a.findViewById(R.id.banji)).setText("(3)班");
        tap(a.findViewById(R.id.button_ok));
        Host.await(a::isFinishing);
        // The new class is the store's last one. It must have squad (3)班, grade id 5 and the demo
        // teacher as its only teacher.
        Store.Klass k = TeacherServer.store().classes.get(TeacherServer.store().classes.size() - 1);
        assertEquals("(3)班", k.squad);
        assertEquals(5, k.gradeId);
        assertEquals(List.of("tk-teacher-demo"), k.teachers);
        // After saving, the new class's number is routed to the share screen as the classNumber
        // extra.
        Intent share = Ui.routed();
        assertEquals("com.example.xd_mywd.activity.ShareActivity", share.getComponent().getClassName());
        assertEquals(String.valueOf(k.number), share.getStringExtra("classNumber"));
    }

    @Test
    public void textbookHomeworkFromUnitToLastPage() throws Exception {
        SetWorkActivity a = open(SetWorkActivity.class, "groupNumber", "1001", "gradeId", "3");
        // relate starts UnitActivity for a result, carrying the class's grade id. The test then
        // opens UnitActivity itself and hands its result back by hand.
        tap(a.findViewById(R.id.relate));
        Intent toUnit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("3", toUnit.getStringExtra("gradeId"));

        UnitActivity unit = open(UnitActivity.class, "gradeId", "3");
        LinearLayout units = unit.findViewById(R.id.linear);
        Host.await(() -> units.getChildCount() > 0);
        View first = units.getChildAt(0);
        // Tapping a unit's header loads its entries into recyclerView_itema. The first entry is
        // checked, and qxz returns it with RESULT_OK.
        tap(first.findViewById(R.id.relitem));
        LinearLayout entries = first.findViewById(R.id.recyclerView_itema);
        Host.await(() -> entries.getChildCount() > 0);
        tap(entries.getChildAt(0));
        tap(unit.findViewById(R.id.qxz));
        assertEquals(Activity.RESULT_OK, shadowOf(unit).getResultCode());
        Intent picked = shadowOf(unit).getResultIntent();

        // The picked intent answers SetWorkActivity's own request, which fills clf with the unit
        // name.
        shadowOf(a).receiveResult(toUnit, Activity.RESULT_OK, picked);
        assertEquals("Unit 1 Hello!", ((TextView) a.findViewById(R.id.clf)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_name)).setText("Unit 1 练习");
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        // With the name, unit and time filled, this first qxz tap loads lessons into
        // recyclerView_left instead of publishing.
        tap(a.findViewById(R.id.qxz));
        LinearLayout lessons = a.findViewById(R.id.recyclerView_left);
        Host.await(() -> lessons.getChildCount() > 0);
        View lesson = lessons.getChildAt(0);
        tap(lesson.findViewById(R.id.relitem));
        LinearLayout questions = lesson.findViewById(R.id.recyclerView_iteme);
        Host.await(() -> questions.getChildCount() > 0);
        List<Integer> ids = new ArrayList<>();
        // Every question of the first lesson is tapped. The expected ids are read from the store's
        // first book, unit, section and lesson in their stored order, so the published list must
        // match that order.
        for (int i = 0; i < questions.getChildCount(); i++) {
            tap(questions.getChildAt(i));
        }
        for (Store.Question q : TeacherServer.store().books.get(0).units.get(0).sections.get(0).lessons.get(0).questions) {
            ids.add(q.id);
        }
        // Once questions are picked, qxz reads 发布 and its next tap publishes.
        assertEquals("发布", ((TextView) a.findViewById(R.id.qxz)).getText().toString());
        tap(a.findViewById(R.id.qxz));
        Host.await(a::isFinishing);
        Intent last = shadowOf(a).getNextStartedActivity();
        assertEquals(LastPageActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("1001", last.getStringExtra("classNumber"));
        // The newest cover records the name, type 3 for this textbook homework, class 1001 and the
        // question ids.
        Store.Cover c = TeacherServer.store().covers.get(TeacherServer.store().covers.size() - 1);
        assertEquals("Unit 1 练习", c.name);
        assertEquals(3, c.type);
        assertEquals(1001, c.classNumber);
        assertEquals(ids, c.workIds);
        // The report fetched straight from the server must name the new work.
        assertTrue(dailyReport().contains("\"workName\":\"Unit 1 练习\""));
    }

    /** Fills SetWorkActivity's form with Unit 1 Part A and loads its two lessons. */
    static LinearLayout lessonsOf(SetWorkActivity a) {
        ((EditText) a.findViewById(R.id.edit_name)).setText("练习");
        tap(a.findViewById(R.id.relate));
        // A hand-made result for Part A of Unit 1 with unit id 101 answers the request that relate
        // started, without running UnitActivity.
        Intent picked = new Intent().putExtra("strchecked", "Part A").putExtra("strchecked1", "Unit 1 Hello!")
                .putExtra("strid", "101");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        tap(a.findViewById(R.id.qxz));
        LinearLayout lessons = a.findViewById(R.id.recyclerView_left);
        // Exactly two lessons are expected for that part before the form is returned.
        Host.await(() -> lessons.getChildCount() == 2);
        return lessons;
    }

    @Test
    public void lessonsOpenedTogetherGetOwnQuestionsAndBackDropsPicks() {
        SetWorkActivity a = open(SetWorkActivity.class, "groupNumber", "1001", "gradeId", "3");
        LinearLayout lessons = lessonsOf(a);
        // Both lessons are opened before either answer arrives.
        lessons.getChildAt(0).findViewById(R.id.relitem).performClick();
        lessons.getChildAt(1).findViewById(R.id.relitem).performClick();
        LinearLayout first = lessons.getChildAt(0).findViewById(R.id.recyclerView_iteme);
        LinearLayout second = lessons.getChildAt(1).findViewById(R.id.recyclerView_iteme);
        // Nine questions in total, seven of them under the first lesson, show that each reply
        // lands under the lesson that asked for it; this leaves two under the second lesson.
        Host.await(() -> first.getChildCount() + second.getChildCount() == 9);
        assertEquals(7, first.getChildCount());
        // A question picked before going back is not published.
        tap(first.getChildAt(0));
        // backsea drops the pick, and qxz reloads the two lessons. Only the second lesson's first
        // question is then picked, so the published ids must be just 5008.
        tap(a.findViewById(R.id.backsea));
        tap(a.findViewById(R.id.qxz));
        Host.await(() -> lessons.getChildCount() == 2);
        View talk = lessons.getChildAt(1);
        tap(talk.findViewById(R.id.relitem));
        LinearLayout questions = talk.findViewById(R.id.recyclerView_iteme);
        Host.await(() -> questions.getChildCount() == 2);
        tap(questions.getChildAt(0));
        tap(a.findViewById(R.id.qxz));
        Host.await(a::isFinishing);
        assertEquals(List.of(5008), TeacherServer.store().covers.get(TeacherServer.store().covers.size() - 1).workIds);
    }

    @Test
    public void voiceClipPlaysWithoutBlockingAndItsTimerEndsWithTheScreen() {
        // A one-slot array lets the create listener hand over the player the screen builds.
        // EMULATE makes calls made in a wrong state behave as they would on a device.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            player[0] = p;
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // The clip is given a duration of 3000 ms and a preparation delay of 2000 ms, so the
        // player is ready only after two seconds of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseConstant.OSS_URL + "Voice/hello.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 2000));
        Intent intent = new Intent(app, SetWorkActivity.class).putExtra("groupNumber", "1001").putExtra("gradeId", "3");
        // The controller is kept so the test can pause, stop and destroy the screen itself.
        ActivityController<SetWorkActivity> screen = Robolectric.buildActivity(SetWorkActivity.class, intent).setup();
        SetWorkActivity a = screen.get();
        View learn = lessonsOf(a).getChildAt(0);
        tap(learn.findViewById(R.id.relitem));
        Host.await(() -> learn.findViewById(R.id.yu) != null);
        // Unchanged uptime across the click shows that it returned without waiting for the clip to
        // prepare.
        long before = SystemClock.uptimeMillis();
        learn.findViewById(R.id.yu).performClick();
        assertEquals(before, SystemClock.uptimeMillis());
        // Two seconds of idling covers the 2000 ms preparation, after which the clip must be
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player[0].isPlaying());
        // Leaving the screen while the clip is loaded again keeps it from starting.
        learn.findViewById(R.id.yu).performClick();
        // The pause comes before the new preparation ends, so two more seconds of idling must
        // leave the player stopped.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player[0].isPlaying());
        // Once the screen is stopped and destroyed, its timer field must be cleared.
        screen.stop().destroy();
        assertNull(a.getMTimer());
    }

    @Test
    public void customHomeworkUploadsImagesAndPublishes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZdyWorkActivity a = open(ZdyWorkActivity.class, "groupNumber", "1002", "gradeId", "3");
        RecyclerView grid = a.findViewById(R.id.mRecyclerview);
        layout(a);
        tap(grid.getChildAt(0).findViewById(R.id.ivImage));
        Intent toPicker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Three small temp files are wrapped as compressed LocalMedia whose compress path is the
        // file itself. They are returned through PictureSelector's result intent.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = File.createTempFile("pick" + i, ".jpeg");
            Files.write(f.toPath(), ("picture " + i).getBytes());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        shadowOf(a).receiveResult(toPicker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        layout(a);
        // The grid then holds the three pictures plus the add tile, four items in all.
        assertEquals(4, grid.getAdapter().getItemCount());

        // Tapping the second tile opens ImageBigActivity at index 1 with all three picture paths.
        tap(grid.getChildAt(1).findViewById(R.id.ivImage));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBigActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("id", -1));
        assertEquals(3, big.getStringArrayListExtra("taskImgs").size());
        // Deleting the third tile leaves two pictures and the add tile.
        tap(grid.getChildAt(2).findViewById(R.id.ivDelete));
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.edit_name)).setText("画一画我的家");
        tap(a.findViewById(R.id.time));
        tapInDialog("确定");
        tap(a.findViewById(R.id.fabu));
        Host.await(a::isFinishing);
        Intent last = shadowOf(a).getNextStartedActivity();
        assertEquals(LastPageActivity.class.getName(), last.getComponent().getClassName());
        // Each remaining URL, with the OSS endpoint and one more character cut from its front,
        // must be a key in the store's objects. The two URLs must also differ, so each picture was
        // stored separately.
        Store store = TeacherServer.store();
        Store.CustomWork w = store.customWorks.get(store.customWorks.size() - 1);
        assertEquals(2, w.urls.size());
        for (String url : w.urls) {
            assertTrue(url, store.objects.containsKey(url.substring(BaseConstant.OSS_ENDPOINT.length() + 1)));
        }
        assertFalse(w.urls.get(0).equals(w.urls.get(1)));
        // The custom homework cover has type 4 and points at the new custom work's id.
        Store.Cover c = store.covers.get(store.covers.size() - 1);
        assertEquals(4, c.type);
        assertEquals(w.id, c.customWorkId);
        assertEquals("画一画我的家", c.name);
        assertEquals(1002, c.classNumber);
        assertTrue(dailyReport().contains("\"workName\":\"画一画我的家\""));
    }

    @Test
    public void lastPageCopiesLinkAndOffersShares() {
        LastPageActivity a = open(LastPageActivity.class, "classNumber", "1001");
        // The link tap copies a share URL built from the teacher's name, token and class number,
        // then toasts 复制成功.
        tap(a.findViewById(R.id.link));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/h5/share/install.html?userName=王丽&token=tk-teacher-demo&classNumber=1001",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Neither share button gets further than a toast here. The first toast reports that its
        // app was not found.
        tap(a.findViewById(R.id.wx));
        assertEquals("没有检测到微信", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.qq));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("QQ"));
        // backsea finishes the screen.
        tap(a.findViewById(R.id.backsea));
        assertTrue(a.isFinishing());
    }
}
