/*
 * Shows wrong-answer analysis for a class's classmates in two steps. It first asks the presenter
 * for the classmates of the class number, then joins their tokens and requests the analysis list
 * page by page. Results come back through the WrongView callbacks, mySchoolfellow first and then
 * mistakesGroupList. The refresh and load-more listeners set isRefresh and refreshMode, which tell
 * mistakesGroupList whether to replace or append rows and which indicator to close. One
 * MediaPlayer in the companion object plays the clips the adapter asks for; it is stopped on pause
 * and stop and released on destroy.
 */
package com.example.xd_wrong.activity

import android.media.MediaPlayer
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_wrong.R
import com.example.xd_wrong.adapter.AnalysisAdapter
import com.example.xd_wrong.bean.SchoolfellowBean
import com.example.xd_wrong.injection.compoent.DaggerWrongComponent
import com.example.xd_wrong.injection.module.WrongModule
import com.example.xd_wrong.injection.presenter.WrongPresenter
import com.example.xd_wrong.injection.view.WrongView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_analysis.*
import java.io.IOException

class AnalysisActivity : BaseMvpActivity<WrongPresenter>(),WrongView {
    /**
     * True only after a user pull or load-more; mistakesGroupList clears it once it has handled
     * the response.
     */
    var isRefresh = false
    /**
     * 1 means refresh (replace rows, close the header), 2 means load-more (append rows, close the
     * footer); -1 means no gesture yet.
     */
    var refreshMode = -1
    /**
     * Comma-terminated userTokens of all classmates, rebuilt from scratch in each mySchoolfellow
     * call.
     */
    var classmateTokens = ""
    /**
     * Starts at 1; refresh resets it to 1 and load-more adds 1.
     */
    var page = 1
    var pageSize = 20
    lateinit var analysisAdapter: AnalysisAdapter

    companion object {
        /**
         * Held in the companion object, so all instances of this activity share one player, and
         * each initViews call replaces it with a new one.
         */
        @JvmStatic
        lateinit  var mMediaPlayer: MediaPlayer
    }

    override fun injectComponent() {
        DaggerWrongComponent.builder()
                .activityComponent(activityComponent)
                .wrongModule(WrongModule())
                .build()
                .inject(this)
        // Points the presenter at this activity so its responses reach the WrongView methods
        // below.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_analysis
    }

    override fun initViews() {
        initTitleBar(this,true,"错题分析")
        // The launching intent must carry classNumber; without it the !! throws.
        val classNumber = intent.getStringExtra("classNumber")!!
        initData(classNumber)
        recyclerView.layoutManager=LinearLayoutManager(this)
        analysisAdapter= AnalysisAdapter(this)
        mMediaPlayer= MediaPlayer()
        recyclerView.adapter=analysisAdapter

        analysisAdapter.listener = object:AnalysisAdapter.OnPlayListener{
            override fun onPlay(url: String) {
                try {
                    // A playing clip is paused before reset; pause and seekTo are not allowed on the
                    // idle player that reset leaves.
                    if (mMediaPlayer.isPlaying) {
                        mMediaPlayer.pause()
                        mMediaPlayer.seekTo(0)
                    }
                    mMediaPlayer.reset()
                    mMediaPlayer.setDataSource(url)
                    // prepare() is synchronous, so the clip is fully loaded before start is
                    // reached.
                    mMediaPlayer.prepare()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A clip that could not be loaded is not started.
                    return
                }
                if (!mMediaPlayer.isPlaying) {
                    mMediaPlayer.start()
                }
            }

        }


        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Refresh goes back to page 1 and fetches the classmates again, because the tokens
                // for the page request come from that response.
                isRefresh=true
                refreshMode=1
                page=1
                pageSize=20
                initData(classNumber)
            }
        })

       refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isRefresh=true
                refreshMode=2
                // Load-more asks for the next page, e.g. page 1 becomes 2 at 20 rows per page; the
                // classmates are fetched again first.
                page+=1
                pageSize=20
               initData(classNumber)
            }

        })
    }
    override fun onPause() {
        super.onPause()
        // Halts playback once the activity leaves the foreground; the next onPlay resets the
        // player before loading a clip.
        mMediaPlayer.stop()
    }

    /**错题分析*/
    private fun mistakesGroupList() {
        // With no classmates classmateTokens stays empty; this guard skips the request, and
        // substring(0, -1) would throw without it. The list is then shown empty, which also closes
        // a pull.
        if (classmateTokens.length>0){
            val map= HashMap<String,String>()
            // classmateTokens ends with a comma, e.g. tokens "a" and "b" give "a,b,", so the last
            // character is dropped to send "a,b".
            map["token"] =classmateTokens.substring(0, classmateTokens.length - 1)
            map["page"] =""+page
            map["pageSize"] =""+pageSize
            // The presenter answers through mistakesGroupList(result).
            mPresenter.mistakesGroupList(map.getAES())
        } else {
            // The empty list takes the same callback path, so the content view is shown and any
            // open indicator is closed.
            mistakesGroupList(ArrayList())
        }
    }

    /**
     * 我的同班同学
     */
    private fun initData(classNumber:String){
        val map= HashMap<String,String>()
        // The class number is trimmed before sending; the presenter answers through
        // mySchoolfellow.
        map["classNumber"] = classNumber.trim()
        mPresenter.mySchoolfellow(map.getAES())
    }

    override fun onStop() {
        super.onStop()
        mMediaPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisAdapter.stopTimer()
        // After release the player cannot be used again until initViews creates a new one.
        mMediaPlayer.release()
    }

    /**
     * Only a lost connection is handled; a regained connection does not reload anything.
     */
    override fun onNetChange(netWorkState: Boolean) {
        if (!netWorkState) {
            showEmptyView("暂无网络")
        }
    }
    /**
     * A first load or a refresh replaces the rows; a load-more appends them, but only when the
     * page is not empty.
     */
    override fun mistakesGroupList(result: ArrayList<WrongAnalysisBean>) {
        LogUtils.e("mistakesGroupList",""+result.toString())
        showContentView()
        if (isRefresh){
            isRefresh=false
            when(refreshMode){
                1->{
                    refreshLayout.finishRefresh()
                    analysisAdapter.setData(result)
                    for (i in result.indices){
                        Log.e("WWWWW", ""+result[i].id)
                    }
                }
                2->{
                    refreshLayout.finishLoadMore()
                    if (result.size > 0) {
                        analysisAdapter.addData(result)
                    }
                }
            }
        }else{
            analysisAdapter.setData(result)
        }

    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {

    }

    /**
     * Two classmates with tokens a and b give "a,b,"; no classmates leave it empty, which
     * mistakesGroupList checks before requesting.
     */
    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
        classmateTokens=""
        for (i in result .indices){
            classmateTokens += result[i].userToken+","

        }
        mistakesGroupList()
    }



}
