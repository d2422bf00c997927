/*
 * Mirrors the activity base for fragments: every callback from attach to detach pushes a
 * FragmentEvent into a BehaviorSubject that RxLifecycle uses to end bound streams. Visibility
 * hooks are derived from the hidden flag and from resume and pause. It also reads the stored user
 * and encrypts request maps the same way the activity base does.
 */
package com.example.module_base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.module_base.data.UserData
import com.example.module_base.utils.AesUtils
import com.example.module_base.utils.PreferenceUtil
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the tab pages: inflates getLayoutId(), calls initView() once the view exists and
 * onVisibleToUser()/onInvisibleToUser() when the page is shown or hidden, and when its activity
 * resumes or pauses while the page is not hidden.
 */
abstract class BaseFragment : Fragment(), LifecycleProvider<FragmentEvent> {

    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun onVisibleToUser() {
    }

    open fun onInvisibleToUser() {
    }

    val user: UserData?
        @JvmName("obtainUser") get() = PreferenceUtil.find("wd_user", UserData::class.java)

    fun getUser(): UserData? = user

    fun getAES(map: Map<*, *>): String = AesUtils.Encrypt(Gson().toJson(map))

    /**
     * Renamed on the JVM to avoid a signature clash with the member getAES(Map).
     */
    @JvmName("getAESOf")
    fun Map<*, *>.getAES(): String = getAES(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CREATE_VIEW is sent before initView, so streams bound inside initView with
        // bindToLifecycle end at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden change can arrive before the view exists or after it is destroyed; then no hook
        // runs, so subclasses may touch views inside the hooks.
        if (view != null) {
            if (hidden) onInvisibleToUser() else onVisibleToUser()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        // Only an unhidden page reports visible on resume; a hidden tab stays silent until
        // onHiddenChanged(false). Leaving the app and returning calls onInvisibleToUser and then
        // onVisibleToUser on the shown tab only.
        if (!isHidden) onVisibleToUser()
    }

    override fun onPause() {
        // PAUSE is sent before onInvisibleToUser, so streams bound at resume are already ended
        // when the subclass reacts.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        if (!isHidden) onInvisibleToUser()
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindFragment(lifecycleSubject)
}
