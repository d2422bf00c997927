/*
 * Wraps each subclass screen in one shared layout that has a title bar and progress, content and
 * empty views, and sets up Dagger injection of a presenter. onCreate loads the shared layout,
 * finds its views and inflates the subclass layout into the content frame. It then builds
 * activityComponent and calls injectComponent so the subclass can fill mPresenter. Next it creates
 * the loading dialog and finally calls initViews. The BaseView callbacks drive the loading dialog,
 * toasts and the content view, while showView switches between the state views by id.
 */
package com.example.module_base.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.module_base.R
import com.example.module_base.common.BaseApplication
import com.example.module_base.ext.onClicks
import com.example.module_base.injection.component.ActivityComponent
import com.example.module_base.injection.component.DaggerActivityComponent
import com.example.module_base.injection.module.ActivityModule
import com.example.module_base.injection.module.LifecycleProviderModule
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.utils.PreferenceUtil
import com.example.module_base.utils.ProgressLoading
import com.example.module_base.utils.ToastUtils
import com.example.module_base.view.BaseView
import com.example.module_base.view.MyDialog
import com.example.module_base.data.UserData

import javax.inject.Inject

/**
 * Subclasses implement injectComponent to inject mPresenter through activityComponent. Reading
 * mPresenter before that injection throws UninitializedPropertyAccessException.
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * Built in initActivityComponent just before injectComponent runs, so subclasses can use it
     * from there.
     */
    lateinit var activityComponent: ActivityComponent
    /**
     * Assigned in onCreate only after injectComponent, so calling showLoading or hideLoading
     * before that throws.
     */
    open lateinit var mLoading: ProgressLoading



    /**
     * Parent of the state views; showView relies on the order of its children.
     */
    private lateinit var mRootView: RelativeLayout
    private lateinit var mTitleBar: RelativeLayout
    private lateinit var mViewProgress: LinearLayout
    private lateinit var mViewContent: FrameLayout
    private lateinit var mViewEmpty: LinearLayout
    private lateinit var mTextTip: TextView

    /**
     * This class never sets mPresenter itself; it gets a value only when the subclass's
     * injectComponent performs the injection.
     */
    @Inject
    lateinit var mPresenter: T


    abstract fun injectComponent()

    protected abstract fun getLayoutId(): Int


    /**
     * Left empty; onCreate calls initViews, not this method.
     */
    override fun initView() {

    }

    override fun showLoading() {
        mLoading.showLoading()
    }

    override fun hideLoading() {
        mLoading.hideLoading()
    }

    /**
     * A null message becomes an empty string so the toast always gets a non-null text.
     */
    override fun onError(msg: String?) {
        ToastUtils.error(msg ?: "")
    }

    /**
     * On success the screen switches to the content view and hides the progress and empty views.
     */
    override fun success() {
        showContentView()
    }

     /**
      * Runs when the empty view is tapped; the default does nothing.
      */
     open fun onReload(){

    }

    /**
     * The order matters: findViews needs the shared layout, injection needs the component, and
     * initViews comes last so that views, presenter and loading dialog are all ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_base_state_layout)
        findViews()
        initActivityComponent()
        injectComponent()
        mLoading = ProgressLoading.create(this)
        initViews()
    }

    private fun initActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .appComponent((application as BaseApplication).appComponent)
            .lifecycleProviderModule(LifecycleProviderModule(this))
            .build()
    }

    abstract fun initViews()

    private fun findViews() {

        mRootView = findViewById(R.id.rootView)
        mTitleBar = findViewById(R.id.title_bar)
        mViewProgress = findViewById(R.id.view_progress)
        mViewContent = findViewById(R.id.view_content)
        mViewEmpty = findViewById(R.id.view_empty)
        mTextTip = findViewById(R.id.text_tip)

        mViewEmpty.setOnClickListener { onReload() }

        // With attachToRoot set to true, the subclass layout becomes a child of the content frame,
        // so showing or hiding that frame shows or hides the whole subclass UI.
        LayoutInflater.from(this).inflate(getLayoutId(), mViewContent, true)
    }

    /**
     * Back finishes the given activity, a tap on next goes to onNextClick, and isShow controls
     * whether the whole bar is visible or GONE.
     */
    open fun initTitleBar(activity: Activity, isShow: Boolean, title: String, next: String) {
        mTitleBar.findViewById<ImageView>(R.id.back).onClicks { activity.finish() }
        mTitleBar.findViewById<TextView>(R.id.titles).text = title
        mTitleBar.findViewById<TextView>(R.id.next).apply {
            text = next
        }.onClicks {

            onNextClick()

        }

            if (isShow) {
                mTitleBar.visibility = View.VISIBLE
            } else {
                mTitleBar.visibility = View.GONE
            }

    }

    /**
     * Here back opens a dialog instead of finishing. The yes button only closes the dialog, while
     * the no button clears stored user data, calls clearAll, routes to path and finishes the
     * activity.
     */
    open fun initTitleBar(activity: Activity, isShow: Boolean, title: String, next: String,isDialog:Boolean,
                          dialogMsg:String,path:String) {
        mTitleBar.findViewById<ImageView>(R.id.back).onClicks {

            val dialog = MyDialog(activity, R.style.MyDialog)
            dialog.title ="温馨提示"
            dialog.message = ""+dialogMsg
            dialog.setYesOnclickListener("去完善"
            ) {
                dialog.dismiss()
            }

            dialog.setNoOnclickListener("退出") {
                // An instance with every field null is what gets passed to
                // PreferenceUtil.deleteAlll.
                val loginData = UserData(null, null, null, null, null
                    , null, null, null, null, null, null, null
                    , null, null, null, null)
                PreferenceUtil.deleteAlll(loginData)
                clearAll(this@BaseMvpActivity)
                // The ARouter route starts before finish() and dismiss(), so the target screen
                // opens while this one closes.
                ARouter.getInstance().build(path).navigation()
                activity.finish()
                dialog.dismiss()
            }
            dialog.show()

        }
        mTitleBar.findViewById<TextView>(R.id.titles).text = title
        mTitleBar.findViewById<TextView>(R.id.next).apply {
            text = next
        }.onClicks {

            onNextClick()

        }

        if (isShow) {
            mTitleBar.visibility = View.VISIBLE
        } else {
            mTitleBar.visibility = View.GONE
        }

    }


    /**
     * color goes through Color.parseColor, so a value such as "#FF0000" works and an unparseable
     * string throws IllegalArgumentException.
     */
    open fun initTitleBar(activity: Activity, isShow: Boolean, title: String, next: String, color: String) {
        mTitleBar.findViewById<ImageView>(R.id.back).onClicks { activity.finish() }
        mTitleBar.findViewById<TextView>(R.id.titles).text = title
        mTitleBar.findViewById<TextView>(R.id.next).apply {
            setTextColor(Color.parseColor(color))
            text = next
        }.onClicks {

            onNextClick()

        }

        if (isShow) {
            mTitleBar.visibility = View.VISIBLE
        } else {
            mTitleBar.visibility = View.GONE
        }
    }


    /**
     * backVisibility is a View visibility constant applied to the back button only, for example
     * View.GONE to hide it.
     */
    open fun initTitleBar(backVisibility: Int, activity: Activity, isShow: Boolean, title: String, next: String ) {
        // The listener is still attached below, but a back button set to GONE or INVISIBLE cannot
        // be tapped.
        mTitleBar.findViewById<ImageView>(R.id.back).visibility=backVisibility

        mTitleBar.findViewById<ImageView>(R.id.back).onClicks { activity.finish() }
        mTitleBar.findViewById<TextView>(R.id.titles).text = title
        mTitleBar.findViewById<TextView>(R.id.next).apply {
            text = next
        }.onClicks {

            onNextClick()

        }

        if (isShow) {
            mTitleBar.visibility = View.VISIBLE
        } else {
            mTitleBar.visibility = View.GONE
        }
    }


    /**
     * The next button is hidden and gets no click handler, so onNextClick is never triggered from
     * this variant.
     */
    open fun initTitleBar(activity: Activity, isShow: Boolean, title: String) {
        mTitleBar.findViewById<ImageView>(R.id.back).onClicks { activity.finish() }
        mTitleBar.findViewById<TextView>(R.id.titles).text = title
        mTitleBar.findViewById<TextView>(R.id.next).run {
            visibility = View.GONE
        }

        if (isShow) {
            mTitleBar.visibility = View.VISIBLE
        } else {
            mTitleBar.visibility = View.GONE
        }
    }

    /**
     * Hook for the next button in the title bar; the default does nothing.
     */
    open fun onNextClick() {
    }

    open fun showProgressView() {
        showView(R.id.view_progress)
    }

    open fun showContentView() {
        showView(R.id.view_content)
    }

    open fun showEmptyView() {
        showView(R.id.view_empty)
    }

    /**
     * Shows the empty view, then sets the tip text from a string resource id.
     */
    open fun showEmptyView(resId: Int) {
        showEmptyView()
        mTextTip.setText(resId)
    }

    open fun showEmptyView(msg: String) {
        showEmptyView()
        mTextTip.text = msg
    }

    /**
     * Children from index 1 onward are toggled: the one whose id equals viewId becomes VISIBLE and
     * all others become GONE. If no id matches, every toggled child ends up GONE. With childCount
     * of 1 or less the range is empty and nothing changes.
     */
    open fun showView(viewId: Int) {
        val childCount = mRootView.childCount
        // the first child is left untouched; only the following state views are toggled
        for (i in 1..childCount - 1) {
            if (mRootView.getChildAt(i).id == viewId) {
                mRootView.getChildAt(i).visibility = View.VISIBLE
            } else {
                mRootView.getChildAt(i).visibility = View.GONE
            }
        }
    }

}
