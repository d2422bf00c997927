/*
 * Exercises the wrong-question tab through its real screens and the stub server. The tests cover
 * the class list in WrongFragment, the student list of one class with its empty state, the
 * analysis list drawing each question type with counts and names, and the voice question's speaker
 * under ShadowMediaPlayer. Each test logs in first. Results that come over the network are polled
 * with Host.await, and rows are read after Fixtures.rows has laid the list out.
 */
package com.example.xd_wrong;

import static com.example.xd_wrong.Fixtures.open;
import static com.example.xd_wrong.Fixtures.options;
import static com.example.xd_wrong.Fixtures.pull;
import static com.example.xd_wrong.Fixtures.rows;
import static com.example.xd_wrong.Fixtures.text;
import static com.example.xd_wrong.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.provider.router.view.LinkLineViews;
import com.example.xd_wrong.activity.AnalysisActivity;
import com.example.xd_wrong.activity.WrongClassActivity;
import com.example.xd_wrong.fragment.WrongFragment;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import stubs.server.TeacherServer;

/** The wrong-question tab's jobs, through the real screens and the server. */
@RunWith(RobolectricTestRunner.class)
public class WrongJobsTest {

    @Before
    public void login() {
        Host.login();
    }

    @Test
    public void tabListsTheClassesAndOpensTheirScreens() {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so its view
        // exists before the wait.
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WrongFragment f = new WrongFragment();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Host.await(() -> f.getAdapter().getItemCount() == 3);
        List<View> r = rows(f.requireView().findViewById(R.id.recyclerView));
        // The seed's three classes in order, with six, four and no students.
        assertEquals(Arrays.asList("三年级(1)班", "三年级(2)班", "四年级(1)班"), texts(r, R.id.class_name));
        assertEquals(Arrays.asList("学生人数6个", "学生人数4个", "学生人数0个"), texts(r, R.id.student));

        // Clicks inside a row route by that row's class: row 1 opens the student list for 1002,
        // and row 0 opens the analysis for 1001.
        r.get(1).findViewById(R.id.student).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WrongClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("classNumber"));
        r.get(0).findViewById(R.id.cuoti).performClick();
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("classNumber"));

        // The refresh layout is found through the activity because the fragment was added to its
        // content view; refreshing reloads the same three classes rather than adding to them.
        pull(act.findViewById(R.id.refreshLayout), true);
        Host.await(() -> !f.isRefresh());
        assertEquals(3, f.getAdapter().getItemCount());
    }

    @Test
    public void classScreenListsTheStudentsOrSaysNoData() {
        WrongClassActivity a = open(WrongClassActivity.class, "1002");
        // Class 1002 has four students, listed in the order the server gives.
        Host.await(() -> a.getSchoolfellowAdapter().getItemCount() == 4);
        assertEquals("学生列表", text(a.getWindow().getDecorView(), R.id.titles));
        assertEquals(Arrays.asList("赵磊", "黄蕾", "周杰", "吴敏"), texts(rows(a.findViewById(R.id.recyclerView)), R.id.name));
        // A refresh still leaves four rows, so the reload replaces the list.
        pull(a.findViewById(R.id.refreshLayout), true);
        Host.await(() -> !a.isRefresh());
        assertEquals(4, a.getSchoolfellowAdapter().getItemCount());

        // Class 1003 has no students, so the empty view appears with its tip instead of rows.
        WrongClassActivity empty = open(WrongClassActivity.class, "1003");
        Host.await(() -> empty.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(empty.getWindow().getDecorView(), R.id.text_tip));
    }

    @Test
    public void analysisDrawsEveryTypeWithCountsAndNames() {
        AnalysisActivity a = open(AnalysisActivity.class, "1001");
        // Class 1001 yields nine questions, one row each, named by type, with 补全单词 appearing
        // twice.
        Host.await(() -> a.getAnalysisAdapter().getItemCount() == 9);
        assertEquals("错题分析", text(a.getWindow().getDecorView(), R.id.titles));
        List<View> r = rows(a.findViewById(R.id.recyclerView));
        assertEquals(Arrays.asList("阅读理解", "选出颜色单词", "补全单词", "单项选择", "回答问题", "连线", "听录音，跟读", "判断对错",
                "补全单词"), texts(r, R.id.names));
        assertEquals("做错人数2人", text(r.get(0), R.id.students));
        assertEquals(Arrays.asList("陈静", "杨帆"), names(r.get(0)));
        assertEquals(Arrays.asList("王芳", "杨帆"), names(r.get(1)));
        assertEquals(Arrays.asList("刘洋"), names(r.get(2)));
        // body returns a row's danxiaoti container. Its first child shows the question as its type
        // needs: text for fill-in and open answers, a disabled RadioGroup for choices and for true
        // or false, and a LinkLineViews for matching.
        assertEquals("h _ llo", ((TextView) body(r.get(2)).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("A. Good morning!", "B. Good night!", "C. Goodbye!"), options(body(r.get(3)).getChildAt(0)));
        assertEquals("What's your name? 请用英语回答。", ((TextView) body(r.get(4)).getChildAt(0)).getText().toString());
        assertTrue(body(r.get(5)).getChildAt(0) instanceof LinkLineViews);
        // The listening row puts its sentence in nameWork instead of the body.
        assertEquals("Hello! I'm Miss White.", text(r.get(6), R.id.nameWork));
        assertEquals(Arrays.asList("对", "错"), options(body(r.get(7)).getChildAt(0)));
        // The first row's duoxiaoti holds its sub-questions as eight children: child 0 is a
        // sub-question's text, child 1 its options, and child 4 a true-or-false group.
        LinearLayout subs = r.get(0).findViewById(R.id.duoxiaoti);
        assertEquals(8, subs.getChildCount());
        assertEquals("Sarah 的铅笔是什么颜色？", ((TextView) subs.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("A. red", "B. blue", "C. green"), options(subs.getChildAt(1)));
        assertEquals(Arrays.asList("对", "错"), options(subs.getChildAt(4)));
    }

    @Test
    public void speakerPlaysTheVoiceUrl() {
        String url;
        // Reads question 5005's voice URL under the store's lock, since the server's threads share
        // the store.
        synchronized (TeacherServer.store()) {
            url = TeacherServer.store().question(5005).voiceUrl;
        }
        // Registers a 60-second clip for that URL, so the shadow player has media info for the
        // source when the screen sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AnalysisActivity a = open(AnalysisActivity.class, "1001");
        Host.await(() -> a.getAnalysisAdapter().getItemCount() == 9);
        // Row 6 is the listening question with the speaker.
        View voice = rows(a.findViewById(R.id.recyclerView)).get(6);
        voice.findViewById(R.id.yu).performClick();
        // The player is a static field of the screen and is read through its shadow.
        ShadowMediaPlayer player = shadowOf(AnalysisActivity.mMediaPlayer);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        ImageView yin = voice.findViewById(R.id.yin);
        // While the clip plays, the speaker icon cycles through animation frames, so the wait
        // succeeds once it shows either frame.
        Host.await(() -> Arrays.asList(R.drawable.ic_play_f1, R.drawable.ic_play_f2)
                .contains(shadowOf(yin.getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void speakerPlaysAgainOnAPlayerThatKeepsADevicesStateRules() {
        View voice = voiceRow(60_000, null);
        voice.findViewById(R.id.yu).performClick();
        voice.findViewById(R.id.yin).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AnalysisActivity.mMediaPlayer).getState());
    }

    @Test
    public void aClipThatCannotLoadIsNotStarted() {
        // A registered IOException makes the clip fail to load, and the player stays IDLE instead
        // of starting.
        voiceRow(0, new IOException("no clip")).findViewById(R.id.yu).performClick();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(AnalysisActivity.mMediaPlayer).getState());
    }

    /** The voice question's row, its clip registered (or failing) and the player emulating a device. */
    private static View voiceRow(int duration, IOException fails) {
        // Reads the clip under the store's lock and registers either its duration or its failure
        // before the screen opens. It then switches the shared player to device rules before
        // returning row 6.
        DataSource clip;
        synchronized (TeacherServer.store()) {
            clip = DataSource.toDataSource(TeacherServer.store().question(5005).voiceUrl);
        }
        if (fails == null) {
            ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(duration, 0));
        } else {
            ShadowMediaPlayer.addException(clip, fails);
        }
        AnalysisActivity a = open(AnalysisActivity.class, "1001");
        Host.await(() -> a.getAnalysisAdapter().getItemCount() == 9);
        shadowOf(AnalysisActivity.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return rows(a.findViewById(R.id.recyclerView)).get(6);
    }

    /**
     * The names of the students who got a row's question wrong, taken from its nested list after
     * rows has laid it out.
     */
    private static List<String> names(View row) {
        return texts(rows(row.findViewById(R.id.recyclerView_item)), R.id.class_group_items);
    }

    private static LinearLayout body(View row) {
        return row.findViewById(R.id.danxiaoti);
    }
}
