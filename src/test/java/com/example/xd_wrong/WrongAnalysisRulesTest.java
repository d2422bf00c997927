/*
 * Checks the analysis screen's paging of wrong questions, the adapter's setData and row binding,
 * and that each question counts only its own class's students. The demo teacher is logged in
 * before each test. Two tests read lists that the server serves; the other binds a hand-made list
 * into a fresh adapter.
 */
package com.example.xd_wrong;

import static com.example.xd_wrong.Fixtures.open;
import static com.example.xd_wrong.Fixtures.pull;
import static com.example.xd_wrong.Fixtures.rows;
import static com.example.xd_wrong.Fixtures.text;
import static com.example.xd_wrong.Fixtures.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.provider.router.view.WrongAnalysisBean;
import com.example.xd_wrong.activity.AnalysisActivity;
import com.example.xd_wrong.adapter.AnalysisAdapter;
import com.google.gson.Gson;
import com.jalvonia.xdtxls.host.Host;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Paging of the wrong-question analysis, and the count and names of each question. */
@RunWith(RobolectricTestRunner.class)
public class WrongAnalysisRulesTest {

    /**
     * Logs in the demo teacher before every test.
     */
    @Before
    public void login() {
        Host.login();
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsOnAnEmptyOne() {
        // Class 1001's nine seed questions plus these 25 give 34 rows. The first page holds 20,
        // ending at 第11题 in row 19; the second holds the other 14, from 第12题 to 第25题 in row 33.
        Fixtures.manyWrong(25);
        AnalysisActivity a = open(AnalysisActivity.class, "1001");
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayout);
        Host.await(() -> a.getAnalysisAdapter().getItemCount() == 20);

        pull(layout, false);
        // The screen counts pages itself and clears its refresh flag when a load ends, so both are
        // awaited.
        Host.await(() -> a.getPage() == 2 && !a.isRefresh());
        List<View> r = rows(a.findViewById(R.id.recyclerView));
        assertEquals(34, r.size());
        assertEquals("第11题", text(r.get(19), R.id.names));
        assertEquals("第12题", text(r.get(20), R.id.names));
        assertEquals("第25题", text(r.get(33), R.id.names));

        pull(layout, false);
        // A third page comes back empty: the count stays at 34 and the layout returns to its idle
        // state.
        Host.await(() -> a.getPage() == 3 && !a.isRefresh());
        assertEquals(34, a.getAnalysisAdapter().getItemCount());
        assertEquals(RefreshState.None, layout.getState());

        // Refreshing returns to page 1 and replaces the rows with the first 20.
        pull(layout, true);
        Host.await(() -> a.getPage() == 1 && !a.isRefresh());
        assertEquals(20, a.getAnalysisAdapter().getItemCount());
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void setDataKeepsTheRowsAndARecycledRowShowsItsOwnCount() {
        AnalysisActivity a = open(AnalysisActivity.class, "1003");
        AnalysisAdapter adapter = new AnalysisAdapter(a);
        List<WrongAnalysisBean> list = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{name:'甲',nameList:[{name:'王芳'}]},{name:'乙',nameList:[]}]", WrongAnalysisBean[].class)));
        // Setting the same list twice must still give two rows, not four.
        adapter.setData(list);
        adapter.setData(list);
        assertEquals(2, adapter.getItemCount());
        // A holder made by hand, with the screen's list as parent, is bound to row 0 and then
        // reused for row 1, whose empty name list must clear the count left over from row 0.
        AnalysisAdapter.ViewHolders holder = adapter.onCreateViewHolder(a.findViewById(R.id.recyclerView), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("做错人数1人", holder.students.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", holder.students.getText().toString());
    }

    @Test
    public void eachQuestionCountsOnlyTheClassStudentsWhoGotItWrong() {
        AnalysisActivity a = open(AnalysisActivity.class, "1002");
        Host.await(() -> a.getAnalysisAdapter().getItemCount() == 2);
        List<View> r = rows(a.findViewById(R.id.recyclerView));
        // In class 1002 the two questions count two students and one student, and their names come
        // from each row's nested list.
        assertEquals(Arrays.asList("做错人数2人", "做错人数1人"), texts(r, R.id.students));
        assertEquals(Arrays.asList("赵磊", "周杰"), texts(rows(r.get(0).findViewById(R.id.recyclerView_item)), R.id.class_group_items));
        assertEquals(Arrays.asList("周杰"), texts(rows(r.get(1).findViewById(R.id.recyclerView_item)), R.id.class_group_items));
    }
}
