/*
 * Builds a homework-setting screen in two stages: a form with a name, a book unit picked in
 * UnitActivity and a deadline, then a list of units and their sections that the teacher ticks
 * before publishing. The qxz button holds the current stage in its text and the chosen book id in
 * its tag. The first press checks the form and calls the presenter's unitWrok, whose callback
 * fills recyclerView_left with unit rows. Checking a unit requests sectionWrok, which fills that
 * row with read-only question previews; tapping a preview toggles its id in checkedIds, and the
 * second press sends those ids through addWorkCover. Voice questions share one MediaPlayer, and a
 * Timer with a Handler cycles the play icon while a clip plays.
 */
package com.example.md_home.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.example.md_home.R
import com.example.md_home.bean.ClassBean
import com.example.md_home.bean.ClassBean2
import com.example.md_home.bean.UnitFBean
import com.example.md_home.bean.UnitWorkBean
import com.example.md_home.injection.component.DaggerHomeComponent
import com.example.md_home.injection.module.HomeModule
import com.example.md_home.injection.presenter.HomePresenter
import com.example.md_home.injection.view.HomeView
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.ext.onClick
import com.example.module_base.ext.onClicks
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.provider.router.view.LinkLineView
import com.example.provider.router.view.LinkLineViews
import com.example.provider.router.view.WrongAnalysisBean
import kotlinx.android.synthetic.main.activity_set_work.*

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the HomeView for HomePresenter: requests go out through mPresenter, and results come
 * back through unitWrok, sectionWrok and addWorkCover. The other HomeView callbacks have empty
 * bodies here.
 */
class SetWorkActivity : BaseMvpActivity<HomePresenter>(), HomeView {
    override fun onNetChange(netWorkState: Boolean) {}
    override fun getLayoutId(): Int = R.layout.activity_set_work

    /**
     * Wires every control on the screen. groupNumber must arrive as an intent extra or the !!
     * throws, while gradeId may be null and is only passed on to UnitActivity.
     */
    override fun initViews() {
        mMediaPlayer = MediaPlayer()
        initTitleBar(this, true, "设置作业")
        showContentView()
        groupNumber = intent.getStringExtra("groupNumber")!!
        val gradeId = intent.getStringExtra("gradeId")
        relate.onClick {
            val intent = Intent(this, UnitActivity::class.java)
            intent.putExtra("gradeId", gradeId)
            // Request code 121 is matched in onActivityResult, which fills clf, clz and the qxz
            // tag from the picked unit.
            startActivityForResult(intent, 121)
        }
        backsea.onClick {
            // Returns from the picking stage to the form. It restores the title, puts back the
            // label that makes qxz validate again, and reverses the swap of line and lines done
            // when entering that stage.
            initTitleBar(this, true, "设置作业")
            qxz.text = "去选择作业"
            title_bars.visibility = View.GONE
            line.visibility = View.VISIBLE
            lines.visibility = View.GONE
            // Clears the loaded units and the chosen questions so choosing works again does not add
            // duplicate rows or send old ids.
            recyclerView_left.removeAllViews()
            checkedIds.clear()
        }
        time.onClick {
            // The callback formats the picked date through getTime. Seconds are hidden in the
            // picker and left out of the text.
            val pvTime = TimePickerView.Builder(this) { date, _ ->
                time.text = getTime(date!!)
            }
                    /*年月日时分秒的显示与否*/
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build()
            pvTime.setDate(Calendar.getInstance())//弹出时选中当前时间
            pvTime.show()
        }
        qxz.onClick {
            // The button's own label is the stage flag. The first label means the form is still
            // open; any other text means the unit list is showing and a press publishes.
            if ("去选择作业" == qxz.text) {
                when {
                    // Each empty field shows the same toast and stops the press. clf and clz only
                    // get text in onActivityResult, so a unit must be picked before this check can
                    // pass.
                    edit_name.text.toString().trim().isEmpty() ->
                        ToastUtils.success("请填写完整")
                    clf.text.isEmpty() ->
                        ToastUtils.success("请填写完整")
                    clz.text.isEmpty() ->
                        ToastUtils.success("请填写完整")
                    time.text.isEmpty() ->
                        ToastUtils.success("请填写完整")
                    else -> {
                        qxz.text = "发布"
                        initTitleBar(this, false, "")
                        title_bars.visibility = View.VISIBLE
                        line.visibility = View.GONE
                        lines.visibility = View.VISIBLE
                        // clz is non-empty at this point, and onActivityResult sets it together
                        // with the qxz tag, so the tag holds the picked book id.
                        initData(qxz.tag.toString(), clz.text.toString())
                    }
                }
            } else {
                // checkedIds is filled only by taps on section previews in sectionWrok, so
                // publishing needs at least one tapped question.
                if (checkedIds.size > 0) {
                    var strings = ""
                    for (i in 0 until checkedIds.size) {
                        strings += "${checkedIds[i]},"
                    }
                    val map = hashMapOf<String, String>()
                    map["bookId"] = qxz.tag.toString()
                    map["groupId"] = groupNumber
                    // Drops the trailing comma, e.g. checkedIds [3, 7] gives "3,7," and then "3,7".
                    map["workId"] = strings.substring(0, strings.length - 1)
                    map["deadlines"] = time.text.toString()
                    map["requestType"] = "安卓"
                    map["token"] = user_2!!.token.toString()
                    map["labelId"] = user_2!!.subject.toString()
                    map["type"] = "3"
                    map["name"] = edit_name.text.toString()
                    // Logs the parameters without the token entry; the map passed on below still
                    // contains it.
                    LogUtils.e((map - "token").toString())
                    // The presenter's answer arrives in addWorkCover.
                    mPresenter.addWorkCover(getAES(map))
                } else {
                    ToastUtils.success("请选择作业")
                }
            }
        }

    }

    /**
     * Sends the book id and the unit text to the presenter, whose answer arrives in unitWrok and
     * appends rows to recyclerView_left.
     */
    private fun initData(bookId: String, unit: String) {
        val map = hashMapOf<String, String>()
        map["unit"] = unit
        map["id"] = bookId
        LogUtils.e("unitWrok", unit+"=============="+bookId)
        mPresenter.unitWrok(getAES(map))
    }

    @SuppressLint("SimpleDateFormat")
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    override fun injectComponent() {
        // Injects mPresenter and then points its view at this activity, so presenter results reach
        // the overrides here.
        DaggerHomeComponent.builder().activityComponent(activityComponent).homeModule(HomeModule()).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * Read from the intent in initViews. It is sent as groupId when publishing and passed to
     * LastPageActivity as classNumber.
     */
    var groupNumber: String = ""
    /**
     * On true, shows a toast, opens LastPageActivity and closes this screen. On false, nothing
     * happens here.
     */
    override fun addWorkCover(result: Boolean) {
        if (result) {
            ToastUtils.success("发布成功")
            val intent = Intent(this, LastPageActivity::class.java)
            intent.putExtra("classNumber", groupNumber)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reacts only to request 121 with RESULT_OK. The data and all three extras are asserted
     * non-null, so a result without them throws. The form changes only when both labels are
     * non-empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            val strchecked = data!!.getStringExtra("strchecked")!!
            val strchecked1 = data.getStringExtra("strchecked1")!!
            val strid = data.getStringExtra("strid")!!
            if (strchecked.isNotEmpty() && strchecked1.isNotEmpty()) {
                item1.hint = ""
                clf.visibility = View.VISIBLE
                clz.visibility = View.VISIBLE
                clf.text = strchecked1
                clz.text = strchecked
                // The tag keeps the book id so that initData and the publish map can read it
                // later.
                qxz.tag = strid
            }
        }
    }

    override fun addGroup(result: String) {}
    override fun wroksSetting(result: ArrayList<String>, unitId: String) {}
    override fun bookList(result: ArrayList<UnitFBean>) {}
    override fun gradeList(result: ClassBean2) {}
    override fun userGradesList(result: ArrayList<ClassBean>) {}


    /**
     * Holds the unit id of the row most recently checked for the first time; each new request
     * overwrites it.
     */
    var id = ""
    /**
     * Inflates one row per unit and appends it. Rows from earlier calls stay unless backsea has
     * cleared the container, so every call adds to the list.
     */
    override fun unitWrok(result: ArrayList<UnitWorkBean>) {
        LogUtils.elong("unitWrok", result.toString())
        for (i in result.indices) {
            val view = View.inflate(this, R.layout.work_left_item, null)
            val textName = view.findViewById<TextView>(R.id.text_name)
            val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
            val relitem = view.findViewById<RelativeLayout>(R.id.relitem)
            val recyclerViewItem = view.findViewById<LinearLayout>(R.id.recyclerView_iteme)
            textName.text = result[i].name
            checkbox.tag = result[i].id
            // The tag records whether sections for this row were already requested. It is false
            // until the first check and true afterwards, so later checks only show the loaded
            // previews again.
            relitem.tag = false
            // A tap anywhere on the row flips the checkbox, and that runs the listener below.
            relitem.onClicks {
                checkbox.isChecked = !checkbox.isChecked
            }
            checkbox.setOnCheckedChangeListener { _, b ->
                if (b) {
                    if (relitem.tag == true) {
                        recyclerViewItem.visibility = View.VISIBLE
                    } else {
                        relitem.tag = true
                        // sectionWrok gets this id back to find which unit row receives the
                        // fetched sections.
                        id = checkbox.tag.toString()
                        val map = hashMapOf<String, String>()
                        map["id"] = id
                        mPresenter.sectionWrok(getAES(map), id)
                    }
                } else {
                    // Unchecking only hides the rows; fetched sections and any ids already added
                    // to checkedIds stay.
                    recyclerViewItem.visibility = View.GONE
                }
            }
            recyclerView_left.addView(view)

        }
    }
    /**
     * Ids of the tapped section previews, in tap order. A tap adds an id, a second tap removes it,
     * and the whole list is sent as workId on publish.
     */
    var checkedIds=ArrayList<Int>()
    /**
     * Walks every unit row, because the callback only carries the unit id. Each section becomes a
     * tappable preview chosen by its type (0 to 5). Type 7 holds sub-questions, each drawn by the
     * same scheme into duoxiaoti. Any other type value shows only the name.
     */
    override fun sectionWrok(result: ArrayList<WrongAnalysisBean>, unitId: String) {
        val childCount = recyclerView_left.childCount
        for (i in 0 until childCount) {
            val childAt = recyclerView_left.getChildAt(i)
            val checkbox = childAt.findViewById<CheckBox>(R.id.checkbox)
            val linear = childAt.findViewById<LinearLayout>(R.id.recyclerView_iteme)
            // Only the row whose checkbox tag matches the id these sections were requested for is
            // filled.
            if (unitId == checkbox.tag.toString()) {
                // With an empty result lastIndex is -1, so the loop is skipped, but the row's
                // inner layout is still made visible.
                val lastIndex = result.size - 1
                if (lastIndex >= 0) {
                    for (i2 in 0..lastIndex) {
                        val inflate = layoutInflater.inflate(R.layout.adapter_item_analysis, linear, false)
                        val typeName = inflate.findViewById<TextView>(R.id.names)
                        val typeCheckBox = inflate.findViewById<CheckBox>(R.id.checkboxs)
                        val duoxiaoti = inflate.findViewById<LinearLayout>(R.id.duoxiaoti)
                        val danxiaoti = inflate.findViewById<LinearLayout>(R.id.danxiaoti)
                        typeName.text = result[i2].name
                        // The row click is the only way to toggle this box, keeping checkedIds in step
                        // with the checked state.
                        typeCheckBox.isClickable = false
                        inflate.onClicks {
                            typeCheckBox.isChecked=!typeCheckBox.isChecked
                            if (typeCheckBox.isChecked){
                                checkedIds.add(result[i2].id)
                            }else{
                                checkedIds.remove(result[i2].id)
                            }
                        }
                        val itemData = result[i2]
                        if (itemData.type == 7) {
                            //标题题
                            val strings = itemData.subordinationList
                            for (j in strings.indices) {
                                // Separators go between sub-questions, never before the first one.
                                // For example, three sub-questions give text, line, text, line,
                                // text.
                                if (j != 0) {
                                    val itemLine = layoutInflater.inflate(R.layout.item_line, duoxiaoti, false)
                                    duoxiaoti.addView(itemLine)
                                }
                                val textView = TextView(this)
                                textView.text = itemData.subordinationList[j].name
                                duoxiaoti.addView(textView)
                                //判断里面的是什么
                                if (itemData.subordinationList[j].type == 0) {
                                    //填空题
                                    val textWorkTXet = TextView(this)
                                    textWorkTXet.text = itemData.subordinationList[j].workTxet
                                    duoxiaoti.addView(textWorkTXet)
                                } else if (itemData.subordinationList[j].type == 1) {
                                    //选择
                                    val workSelect = itemData.subordinationList[j].workSelect
                                    // Options are split on '*'. For example, "A*B*C" gives three
                                    // buttons, while a string with no '*', including an empty one,
                                    // gives a single button.
                                    val split = workSelect.split("*")
                                    val radioGroups = RadioGroup(this)
                                    for (k in split.indices) {
                                        val radioButtons = RadioButton(radioGroups.context)
                                        radioButtons.text = split[k]
                                        // Disabled buttons display the options but cannot be
                                        // selected.
                                        radioButtons.isEnabled = false
                                        radioButtons.setTextColor(Color.parseColor("#8E8D92"))
                                        radioGroups.addView(radioButtons)
                                    }
                                    duoxiaoti.addView(radioGroups)
                                } else if (itemData.subordinationList[j].type == 2) {
                                    //问答
                                    val textWorkTXets = TextView(this)
                                    textWorkTXets.text = itemData.subordinationList[j].workTxet
                                    duoxiaoti.addView(textWorkTXets)
                                } else if (itemData.subordinationList[j].type == 3) {
                                    //连线题
                                    if (itemData.subordinationList[j].list.isEmpty() || (itemData.subordinationList[j].list1.isEmpty())) {
                                        //没有数据的情况
                                        val textName1 = TextView(this)
                                        textName1.text = ""
                                        duoxiaoti.addView(textName1)
                                    } else {
                                        val linkLineViews = LinkLineView(this)
                                        linkLineViews.setData(itemData.subordinationList[j].list, itemData.subordinationList[j].list1)
                                        duoxiaoti.addView(linkLineViews)
                                    }
                                } else if (itemData.subordinationList[j].type == 4) {
                                    //语音
                                    val listener = layoutInflater.inflate(R.layout.listener_layout, duoxiaoti, false)
                                    val yu = listener.findViewById<ImageView>(R.id.yu)
                                    val yin = listener.findViewById<ImageView>(R.id.yin)
                                    val name = listener.findViewById<TextView>(R.id.nameWork)
                                    name.text = itemData.subordinationList[j].workTxet
                                    // Both images start this sub-question's clip, and both animate
                                    // yin, whichever one was tapped.
                                    yu.setOnClickListener {
                                        setAudio(yin, itemData.subordinationList[j].voiceUrl)
                                    }
                                    yin.setOnClickListener {
                                        setAudio(yin, itemData.subordinationList[j].voiceUrl)
                                    }
                                    duoxiaoti.addView(listener)
                                } else if (itemData.subordinationList[j].type == 5) {
                                    //判断题
                                    val radioGroups = RadioGroup(this)
                                    val rightError = RadioButton(radioGroups.context)
                                    rightError.text = "对"
                                    rightError.isEnabled = false
                                    rightError.setTextColor(Color.parseColor("#8E8D92"))
                                    radioGroups.addView(rightError)
                                    val rightError2 = RadioButton(radioGroups.context)
                                    rightError2.text = "错"
                                    rightError2.setTextColor(Color.parseColor("#8E8D92"))
                                    rightError2.isEnabled = false
                                    radioGroups.addView(rightError2)
                                    duoxiaoti.addView(radioGroups)
                                }
                                //标题题结束
                            }
                        } else if (itemData.type == 0) {
                            //填空题
                            val textWorkTXet = TextView(this)
                            textWorkTXet.text = itemData.workTxet
                            danxiaoti.addView(textWorkTXet)
                        } else if (itemData.type == 1) {
                            //选择
                            val workSelect = itemData.workSelect
                            // Uses the same '*' split as the sub-question options above.
                            val split = workSelect.split("*")
                            val radioGroups = RadioGroup(this)
                            for (i3 in split.indices) {
                                val radioButtons = RadioButton(radioGroups.context)
                                radioButtons.text = split[i3]
                                radioButtons.isEnabled = false
                                radioButtons.setTextColor(Color.parseColor("#8E8D92"))
                                radioGroups.addView(radioButtons)
                            }
                            danxiaoti.addView(radioGroups)
                        } else if (itemData.type == 2) {
                            //问答
                            val textWorkTXets = TextView(this)
                            textWorkTXets.text = itemData.workTxet
                            danxiaoti.addView(textWorkTXets)
                        } else if (itemData.type == 3) {
                            //连线题
                            if (itemData.list.size > 0 && itemData.list1.size > 0) {
                                val linkLineViews = LinkLineViews(this)
                                linkLineViews.setData(itemData.list, itemData.list1)
                                danxiaoti.addView(linkLineViews)
                            } else {
                                val textName2 = TextView(this)
                                textName2.text = ""
                                danxiaoti.addView(textName2)
                            }
                        } else if (itemData.type == 4) {
                            //语音
                            val listener = layoutInflater.inflate(R.layout.listener_layout, danxiaoti, false)
                            val yu = listener.findViewById<ImageView>(R.id.yu)
                            val yin = listener.findViewById<ImageView>(R.id.yin)
                            val name = listener.findViewById<TextView>(R.id.nameWork)
                            name.text = itemData.workTxet
                            // Either image starts this question's clip, and the animation always
                            // runs on yin.
                            yu.setOnClickListener { setAudio(yin, itemData.voiceUrl) }
                            yin.setOnClickListener { setAudio(yin, itemData.voiceUrl) }
                            danxiaoti.addView(listener)
                        } else if (itemData.type == 5) {
                            //判断题
                            val radioGroups = RadioGroup(this)
                            val rightError = RadioButton(radioGroups.context)
                            rightError.text = "对"
                            rightError.isEnabled = false
                            rightError.setTextColor(Color.parseColor("#8E8D92"))
                            radioGroups.addView(rightError)
                            val rightError2 = RadioButton(radioGroups.context)
                            rightError2.text = "错"
                            rightError2.setTextColor(Color.parseColor("#8E8D92"))
                            rightError2.isEnabled = false
                            radioGroups.addView(rightError2)
                            danxiaoti.addView(radioGroups)
                        }
                        // Each preview is added after any previews already present in that unit's
                        // inner layout.
                        linear.addView(inflate)
                    }
                }
                linear.visibility = View.VISIBLE
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops any clip still playing or loading when the screen leaves the foreground.
        mMediaPlayer.reset()
    }

    /**
     * Stops the icon timer before releasing the player, so no later tick checks isPlaying on a
     * released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        mMediaPlayer.release()
    }

    /**
     * Starts the icon animation first, then resets the shared player and loads url. A tap on any
     * question ends the clip already playing and starts the new one. Only IOException is caught;
     * other exceptions from the player propagate.
     */
    private fun setAudio(icon: ImageView, url: String) {
        playAudioAnimation(icon)
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                mMediaPlayer.seekTo(0)
            }
            mMediaPlayer.reset()

            mMediaPlayer.setDataSource(url)
            // Prepares off the main thread and starts once the clip is ready.
            mMediaPlayer.setOnPreparedListener {
                if (!mMediaPlayer.isPlaying) {
                    mMediaPlayer.start()
                }
            }
            mMediaPlayer.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * At most one timer and one task are scheduled at a time, because playAudioAnimation calls
     * stopTimer before creating new ones.
     */
    var mTimer: Timer? = null

    var mTimerTask: TimerTask? = null
    var audioAnimationHandler: AudioAnimationHandler? = null
    /**
     * Sends message 3 to the previous handler so its icon goes back to the resting frame, then
     * binds a new handler to imageView. The handler is created here on the main thread, so icon
     * changes posted from the timer thread are applied there.
     */
    private fun playAudioAnimation(imageView: ImageView) {
        stopTimer()
        mTimer = Timer()
        if (audioAnimationHandler != null) {
            val message = Message()
            message.what = 3
            audioAnimationHandler!!.sendMessage(message)
        }

        audioAnimationHandler = AudioAnimationHandler(imageView)
        val run = object : TimerTask() {
            // Stays false until playback has been seen. This lets the task keep ticking while
            // prepareAsync is still loading, instead of cancelling on the first tick.
            var hasPlayed = false
            override fun run() {
                if (mMediaPlayer.isPlaying) {
                    hasPlayed = true
                    // Cycles frames 0, 1 and 2. Starting from 1, ticks post 2, 0, 1, 2 and so on,
                    // and the shared index carries the cycle over into the next clip.
                    index = (index + 1) % 3
                    val message = Message()
                    message.what = index
                    audioAnimationHandler!!.sendMessage(message)
                } else {
                    val message = Message()
                    message.what = 3
                    audioAnimationHandler!!.sendMessage(message)
                    if (hasPlayed) {
                        cancel()
                    }
                }
            }
        }

        mTimerTask = run
        // First tick runs at once, then every 500 ms until the task cancels itself or stopTimer
        // cancels it.
        mTimer!!.schedule(run, 0, 500)
    }

    /**
     * Cancels the timer and the task so no further ticks run. The null checks let it be called
     * when nothing is scheduled.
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

    /**
     * The last frame index posted by the animation task. It persists across clips instead of
     * restarting at 1.
     */
    var index: Int = 1

    /**
     * Maps message.what to an icon frame. 0 and 1 give the first two frames, while 2, 3 or any
     * other value gives the third, which also serves as the resting image.
     */
    class AudioAnimationHandler(var imageView: ImageView) : Handler() {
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
     * Created in initViews and shared by every voice preview. It is reset in onPause and released
     * in onDestroy.
     */
    private lateinit var mMediaPlayer: MediaPlayer// 播放音频设备


}
