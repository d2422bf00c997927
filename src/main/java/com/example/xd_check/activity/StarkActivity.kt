/*
 * Shows a named user's homework answers, lets the user mark each question right or wrong, and
 * plays audio clips for listening questions. initViews reads the homework id and token from the
 * intent, builds the two filter tabs and the list adapter, and calls initData, which sends the
 * request through the injected presenter. The presenter replies in userWorkInterfacesystem, which
 * classifies each item and hands the rows to the adapter. Tapping a row opens a right-or-wrong
 * dialog whose result goes to workCorrect, and a true reply reloads the list through initData. One
 * MediaPlayer, a Timer and AudioAnimationHandler together animate the speaker icon of whichever
 * clip is playing.
 */
package com.example.xd_check.activity

import android.app.Dialog
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.LinkLineView
import com.example.provider.router.view.LinkLineViews
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.R
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.component.DaggerCheckComponent
import com.example.xd_check.injection.module.CheckModule
import com.example.xd_check.injection.presenter.CheckPresenter
import com.example.xd_check.injection.view.CheckView
import com.example.xd_check.view.MyDialogEditBtn
import kotlinx.android.synthetic.main.activity_stark.*
import kotlinx.android.synthetic.main.dialog_layout.view.*
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Views such as tabLayout, recyclerView, refreshLayout and tijiao are reached through Kotlin
 * synthetic properties of activity_stark, so that layout must contain those ids.
 */
@Suppress("LABEL_NAME_CLASH")
class StarkActivity : BaseMvpActivity<CheckPresenter>(), CheckView {
    /**
     * Created in initViews; it binds each WrongAnalysisBean row and carries the row-click listener
     * set right after it.
     */
    lateinit var adapter: RBaseAdapter<WrongAnalysisBean>
    /**
     * Holds the handler of the icon that is animating now; each new clip replaces it, after a
     * what-3 message returns the old icon to its resting frame.
     */
    var audioAnimationHandler: AudioAnimationHandler? = null
    /**
     * True only between a pull gesture and the next list response, so replies caused by tab
     * changes or corrections leave the indicators alone.
     */
    var isRefresh = false
    /**
     * One player is shared by every audio row; it is created in initViews, stopped in onPause and
     * onStop, and released in onDestroy.
     */
    private lateinit var mMediaPlayer: MediaPlayer
    /**
     * Set together with mTimerTask by playAudioAnimation and cleared together by stopTimer; null
     * means no animation is running.
     */
    var mTimer: Timer? = null
    var mTimerTask: TimerTask? = null
    /**
     * 0 for the all tab, 1 for the wrong-only tab; it is set before each tab reload.
     */
    var wrongOnly = 0
    private val titles = arrayOf("全部", "只看错题")
    /**
     * Rebuilt on each response and holds only the items classed as wrong (status 1).
     */
    var list = ArrayList<WrongAnalysisBean>()
    /**
     * -1 until a gesture, then 1 for pull-to-refresh and 2 for load-more.
     */
    var refreshMode = -1
    /**
     * Homework id from the intent; inside the row dialog below, a callback parameter also named id
     * shadows it.
     */
    var id = ""
    var token = ""
    /**
     * Last animation frame, from 0 to 2; every clip shares it, so a new clip continues the cycle
     * where the previous one stopped.
     */
    var index = 1
    override fun initViews() {
        mMediaPlayer = MediaPlayer()
        // Both extras are required: a missing id or token throws here, while a missing name only
        // becomes the text null in the title.
        id = intent.getStringExtra("id")!!
        token = intent.getStringExtra("token")!!
        val name = intent.getStringExtra("name")
        initTitleBar(this, true, "${name}的作业")

        // Tabs are added first and labelled in a second pass, so getTabAt returns a tab for every
        // index of titles.
        for (i in titles.indices) {
            tabLayout.addTab(tabLayout.newTab())
        }
        for (i in titles.indices) {
            val tabAt = tabLayout.getTabAt(i)!!
            tabAt.text = titles[i]
        }
        showContentView()
        initData(id, token)
        // The listener matches the tab label, not its position, so editing the titles text also
        // changes which tab filters.
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                if ("只看错题" == tab.text.toString()) {
                    // wrongOnly is read by the adapter, which hides non-wrong rows when it is 1,
                    // and by userWorkInterfacesystem, which picks the list to append.
                    wrongOnly = 1
                    initData(id, token)
                } else {
                    wrongOnly = 0
                    initData(id, token)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {}
            override fun onTabReselected(tab: XTabLayout.Tab) {}
        })
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        adapter = object :
            RBaseAdapter<WrongAnalysisBean>(this, R.layout.adapter_item_analysis_check) {
            // Recomputes the status from userWork instead of reading item.status, and here any
            // rights value other than 1 or 2 counts as right. Example: userWork with revisal 0 and
            // rights 2 gives 2, since revisal is checked before rights.
            override fun convert(holder: RViewHolder, item: WrongAnalysisBean, position: Int) {
                holder.setText(R.id.names, "" + item.name)
                val image = holder.getView(R.id.image) as TextView
                // 未提交的作业按错题显示
                val status = if (item.userWork == null) {
                    1
                } else if (item.userWork.revisal == 0) {
                    2
                } else {
                    if (item.userWork.rights == 1) {
                        0
                    } else if (item.userWork.rights == 2) {
                        1
                    } else {
                        0
                    }
                }
                // A recycled row may have been hidden in "wrong only" mode.
                holder.itemView.visibility = View.VISIBLE
                when (status) {
                    1 -> {
                        image.background = resources.getDrawable(R.mipmap.cuowu)
                    }
                    0 -> {
                        // In "wrong only" mode (wrongOnly 1), rows that are right or corrected are
                        // hidden rather than removed from the list.
                        if (wrongOnly == 0) {
                            image.background = resources.getDrawable(R.mipmap.zhengque)
                        } else
                            holder.itemView.visibility = View.GONE
                    }
                    2 -> {
                        if (wrongOnly == 0) {
                            image.background = resources.getDrawable(R.mipmap.dingzheng)
                        } else {
                            holder.itemView.visibility = View.GONE
                        }
                    }
                }
                // For an item without userWork the second argument is the text null, because the
                // string template renders the null id that way.
                holder.itemView.onClick {
                    listener.OnListener("${item.id}", "${item.userWork?.id}", "", "")
                }

                val duoxiaoti = holder.getView(R.id.duoxiaoti) as LinearLayout
                // Both containers are cleared because a recycled holder still holds the views
                // added for its previous item; without this the question bodies would pile up.
                duoxiaoti.removeAllViews()
                val danxiaoti = holder.getView(R.id.danxiaoti) as LinearLayout
                danxiaoti.removeAllViews()
                // Type 7 is a group of sub-questions, each drawn as its name followed by a body
                // chosen by its own type; other types draw a single body in danxiaoti. Codes: 0
                // and 2 text, 1 choices, 3 a LinkLineView fed list and list1, 4 audio, 5 true or
                // false.
                if (item.type == 7) {
                    for (i in item.subordinationList.indices) {
                        val sub =
                            item.subordinationList[i] as WrongAnalysisBean.SubordinationListBean
                        val title = TextView(holder.convertView.context)
                        title.text = sub.name

                        duoxiaoti.addView(title)
                        if (sub.type == 0) {
                            val textViews = TextView(holder.convertView.context)
                            textViews.text = sub.workTxet
                            duoxiaoti.addView(textViews)
                        } else if (sub.type == 1) {
                            val s = sub.workSelect
                            // Options are separated by asterisks: A*B*C gives three buttons, and
                            // an empty string still gives one button with no text.
                            val split = s.split("*")
                            val textViews = RadioGroup(holder.convertView.context)
                            for (kk in split) {
                                val button = RadioButton(textViews.context)
                                button.text = kk
                                // The buttons are disabled, so they only display the options and
                                // cannot be picked.
                                button.isEnabled = false
                                button.setTextColor(Color.parseColor("#8E8D92"))
                                textViews.addView(button)
                            }
                            duoxiaoti.addView(textViews)
                        } else if (sub.type == 2) {
                            val textViews = TextView(holder.convertView.context)
                            textViews.text = sub.workTxet
                            duoxiaoti.addView(textViews)
                        } else if (sub.type == 3) {
                            val text =
                                LinkLineView(holder.convertView.context)
                            text.setData(sub.list, sub.list1)
                            duoxiaoti.addView(text)
                        } else if (sub.type == 4) {
                            val inflate = layoutInflater.inflate(
                                R.layout.listener_layout,
                                duoxiaoti,
                                false
                            )
                            // Icons are looked up inside the freshly inflated layout, so each
                            // audio row has its own pair.
                            val yu = inflate.findViewById<ImageView>(R.id.yu)
                            val yin = inflate.findViewById<ImageView>(R.id.yin)
                            val nameWork: TextView = inflate.findViewById(R.id.nameWork)
                            nameWork.text = sub.workTxet
                            // Both icons start the same clip, and only yin is animated.
                            yu.setOnClickListener { setAudio(yin, sub.voiceUrl) }
                            yin.setOnClickListener { setAudio(yin, sub.voiceUrl) }
                            duoxiaoti.addView(inflate)
                        } else if (sub.type == 5) {
                            val textViews = RadioGroup(holder.convertView.context)
                            val button = RadioButton(textViews.context)
                            button.text = "对"
                            button.isEnabled = false
                            button.setTextColor(Color.parseColor("#8E8D92"))
                            textViews.addView(button)

                            val button1 = RadioButton(textViews.context)
                            button1.text = "错"
                            button1.isEnabled = false
                            button1.setTextColor(Color.parseColor("#8E8D92"))
                            textViews.addView(button1)
                            duoxiaoti.addView(textViews)
                        }
                    }
                } else if (item.type == 0) {
                    val textViews = TextView(holder.convertView.context)
                    textViews.text = item.workTxet
                    danxiaoti.addView(textViews)
                } else if (item.type == 1) {
                    val s = item.workSelect
                    val split = s.split("*")
                    val textViews = RadioGroup(holder.convertView.context)
                    for (kk in split) {
                        val button = RadioButton(textViews.context)
                        button.text = kk
                        button.isEnabled = false
                        button.setTextColor(Color.parseColor("#8E8D92"))
                        textViews.addView(button)
                    }
                    danxiaoti.addView(textViews)
                } else if (item.type == 2) {
                    val textViews = TextView(holder.convertView.context)
                    textViews.text = item.workTxet
                    danxiaoti.addView(textViews)
                } else if (item.type == 3) {
                    val text =
                        LinkLineViews(holder.convertView.context)
                    text.setData(item.list, item.list1)
                    danxiaoti.addView(text)
                } else if (item.type == 4) {
                    val inflate = LayoutInflater.from(this@StarkActivity).inflate(
                        R.layout.listener_layout,
                        danxiaoti,
                        false
                    )
                    val yu = inflate.findViewById<ImageView>(R.id.yu)
                    val yin = inflate.findViewById<ImageView>(R.id.yin)
                    val nameWork: TextView = inflate.findViewById(R.id.nameWork)
                    nameWork.text = item.workTxet
                    yu.setOnClickListener { setAudio(yin, item.voiceUrl) }
                    yin.setOnClickListener { setAudio(yin, item.voiceUrl) }
                    danxiaoti.addView(inflate)
                } else if (item.type == 5) {
                    val textViews = RadioGroup(holder.convertView.context)
                    val button = RadioButton(textViews.context)
                    button.text = "对"
                    button.isEnabled = false
                    button.setTextColor(Color.parseColor("#8E8D92"))
                    textViews.addView(button)

                    val button1 = RadioButton(textViews.context)
                    button1.text = "错"
                    button1.isEnabled = false
                    button1.setTextColor(Color.parseColor("#8E8D92"))
                    textViews.addView(button1)
                    danxiaoti.addView(textViews)
                }
            }
        }
        recyclerView.adapter = adapter
        // Both dialog buttons report back through listeners; the No listener only shows a toast
        // and sends nothing.
        adapter.listener = (object : RBaseAdapter.onListener {
            override fun OnListener(id: String, answerId: String, extra1: String, extra2: String) {
                // 设置Dialog基本样式属性
                val dialog =
                    MyDialogEditBtn(
                        this@StarkActivity,
                        R.style.MyDialog
                    )
                // 设置Yes按钮的点击事件
                dialog.onYesOnclickEditListener(
                    "",
                    object :
                        MyDialogEditBtn.onYesOnclickEditListener {
                        // Here id is the callback parameter, the item id, so coverId carries the
                        // question and id carries the userWork answer id; the same choice is
                        // written to both rights and revisal.
                        override fun onYesOnclick(choice: Int, answer: String) {
                            val map = HashMap<String, Any>()
                            map["userToken"] = "${user_2!!.token}"
                            map["id"] = answerId
                            map["coverId"] = id
                            map["type"] = "1"
                            map["rights"] = choice.toString()
                            map["revisal"] = choice.toString()
                            map["answer"] = answer.trim()
                            LogUtils.elong("ssssssss", map.toString())
                            // The map passes through getAESAny before the presenter sends it; a
                            // true reply arrives in workCorrect and reloads the list.
                            mPresenter.workCorrect(getAESAny(map))
                            dialog.dismiss()
                        }
                    })
                // 设置No按钮的点击事件
                dialog.setNoOnclickListener("", object : MyDialogEditBtn.onNoOnclickListener {
                    override fun onNoClick() {
                        ToastUtils.success("请选择对错")
                    }
                })
                // 显示dialog
                dialog.show()
            }
        })
        // Pull-to-refresh reloads the current tab, and refreshMode 1 makes the response close the
        // refresh indicator.
        refreshLayout.setOnRefreshListener {
            this.isRefresh = true
            this.refreshMode = 1
            initData(id, token)
        }
        refreshLayout.setOnLoadMoreListener {
            this.isRefresh = true
            this.refreshMode = 2
            // Load-more fetches nothing. The spinner closes after 2000 ms, and refreshMode 2 only
            // matters if a response arrives while isRefresh is set.
            it.finishLoadMore(2000)
        }
        // Opens the bottom input dialog built by show.
        tijiao.onClick {
            show()
        }
    }

    /**
     * The animation starts before the clip is prepared; its task shows the resting frame until
     * isPlaying turns true. If setDataSource throws IOException, the timer is stopped so the icon
     * stops waiting for playback.
     */
    internal fun setAudio(imageView: ImageView, url: String) {
        playAudioAnimation(imageView)
        try {
            // A playing clip is paused and rewound before reset, as pause and seekTo are not
            // allowed on the idle player that reset leaves.
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                // seekTo() 需要在 MediaPlayer 处于 prepared ，started , paused  和  playbackcompleted 时
                // 设置 seek
                mMediaPlayer.seekTo(0)
            }
            // reset returns the player to idle from any state, including after the stop in onPause
            // or onStop, which lets setDataSource run again.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(url)
            // The clip loads off the main thread, and playback starts once it is prepared.
            mMediaPlayer.setOnPreparedListener {
                if (!it.isPlaying) {
                    it.start()
                }
            }
            mMediaPlayer.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
            stopTimer()
        }
    }

    /**
     * Created on the main thread by playAudioAnimation, so the no-argument Handler binds to the
     * main looper, and the timer thread changes the icon only by sending it messages. what 0 and 1
     * give the first two frames; 2, 3 or any other value gives the third, which is also the
     * resting icon.
     */
    class AudioAnimationHandler(var imageView: ImageView) : Handler() {
        var isleft = false
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> imageView.setImageResource(R.drawable.ic_play_f1)
                1 -> imageView.setImageResource(R.drawable.ic_play_f2)
                else -> imageView.setImageResource(R.drawable.ic_play_f3)
            }
        }
    }
    /**
     * Stopping here ends playback when the screen is paused; the timer task then sees isPlaying
     * false and, if the clip had started, stops itself.
     */
    override fun onPause() {
        super.onPause()
        mMediaPlayer.stop()
    }
    /**
     * The task runs every 500 ms from time zero on the timer thread. While the player plays it
     * advances index cyclically: from 1 the frames run 2, 0, 1, 2. hasPlayed keeps the task alive
     * while the clip is still being prepared, and ends it only after playback has begun and then
     * stopped.
     */
    private fun playAudioAnimation(imageView: ImageView) {
        // 如果有定时器开启，则将其终止
        stopTimer()

        // 声明播放动画的定时器
        mTimer = Timer()
        // 先将上一个音频动画的图标复位
        if (audioAnimationHandler != null) {
            val message = Message()
            // what 3 falls into the handler's else branch, the resting frame.
            message.what = 3
            audioAnimationHandler!!.sendMessage(message)
        }
        // 初始化音频动画 handler
        audioAnimationHandler = AudioAnimationHandler(imageView)
        mTimerTask = object : TimerTask() {

            internal var hasPlayed = false
            override fun run() {
                // 如果当前正在播放
                if (mMediaPlayer.isPlaying) {
                    hasPlayed = true
                    // 转换下一个 message.what
                    index = (index + 1) % 3

                    // 更新ui
                    val message = Message()
                    message.what = index
                    audioAnimationHandler!!.sendMessage(message)
                } else {
                    val message = Message()
                    message.what = 3
                    audioAnimationHandler!!.sendMessage(message)

                    if (hasPlayed) {
                        // Cancelling the timer from inside run makes this the task's final run.
                        this@StarkActivity.stopTimer()
                    }
                }
            }
        }
        mTimer!!.schedule(mTimerTask, 0, 500)
    }
    /**
     * Cancels both the timer and its task and clears the fields, so a later call or onDestroy
     * finds nothing left to cancel.
     */
    private fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
    }

    override fun onNetChange(netWorkState: Boolean) {
    }

    /**
     * Every reload goes through here: the map with id and userToken passes through getAES, and the
     * presenter replies in userWorkInterfacesystem.
     */
    private fun initData(id: String, token: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["userToken"] = token
        mPresenter.userWorkInterfacesystem(getAES(map))
    }

    /**
     * This and the other empty callbacks exist because CheckView requires them; this screen acts
     * only on userWorkInterfacesystem and workCorrect.
     */
    override fun dailyWork(result: ArrayList<DailyWorkBean>) {

    }

    /**
     * Injects mPresenter and gives it this view so its replies reach the callbacks here; initData
     * and both dialogs need this done first.
     */
    override fun injectComponent() {
        DaggerCheckComponent.builder()
            .activityComponent(activityComponent)
            .checkModule(CheckModule())
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_stark

    override fun onedailyWork(result: ArrayList<OnedailyWorkBean>) {

    }

    override fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>) {

    }

    /**
     * Cases: userWork null gives status 1 and joins list; revisal 0 gives 2 whatever rights is;
     * otherwise rights 1 gives 0, and rights 2 gives 1 and joins list; any other rights leaves
     * status as received and keeps the item out of list.
     */
    override fun userWorkInterfacesystem(result: ArrayList<WrongAnalysisBean>) {
        // Only pull-to-refresh and load-more set isRefresh. refreshMode picks the indicator to close.
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        }
        // Cleared so that only this response's wrong items are kept.
        list.clear()
        for (i in result.indices) {
            if (result[i].userWork == null) {
                result[i].status = 1//错题
                list.add(result[i])
            } else {
                if (result[i].userWork.revisal == 0) {
                    result[i].status = 2 //订正
                } else if (result[i].userWork.rights == 1) {
                    result[i].status = 0//正确
                } else if (result[i].userWork.rights == 2) {
                    result[i].status = 1//错题
                    list.add(result[i])
                }
            }
        }
        // wrongOnly 0 shows every result, and wrongOnly 1 shows only the wrong items.
        if (wrongOnly == 0) {
            adapter.appendList(result)
        } else
            adapter.appendList(list)

    }
    override fun userWorkInterface(result: ArrayList<CustomizationBean>) {
    }

    override fun weeklyWork(result: ArrayList<DailyWorkBean>) {

    }

    override fun revisalWarn(result: Boolean) {

    }

    override fun studentList(result: StudentListBean) {

    }

    override fun unfinishedWarn(result: Boolean) {

    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {

    }

    /**
     * A false reply leaves the list unchanged and shows no message.
     */
    override fun workCorrect(result: Boolean) {
        if (result) {
            initData(id, token)
        }
    }

    override fun onStop() {
        super.onStop()
        mMediaPlayer.stop()
    }

    /**
     * release frees the player for good, so nothing may reach mMediaPlayer after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        mMediaPlayer.release()
    }

    /**
     * Builds a dialog with one text field. Submit sends the trimmed text as answer, with the
     * activity's homework id in both id and coverId, and a true reply reloads through workCorrect.
     * The window is full width and as tall as its content, anchored to the bottom with its own
     * animation style.
     */
    private fun show() { // 1、使用Dialog、设置style
        val dialog =
            Dialog(this, R.style.DialogTheme) // 2、设置布局
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null)
        val numberContent = view.edit_number
        val tijiao = view.tijiao
        tijiao.onClick {
            val map = HashMap<String, Any>()
            map["userToken"] = "${user_2!!.token}"
            map["id"] = id
            map["coverId"] = id
            map["type"] = "1"
            map["answer"] = numberContent.text.toString().trim()
            LogUtils.elong("ssssssss", map.toString())
            mPresenter.workCorrect(getAESAny(map))
            dialog.dismiss()
        }
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.attributes = window.attributes
        dialog.show()
    }
}
