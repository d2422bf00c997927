/*
 * Gives each screen a lifecycle event stream for RxLifecycle, a connectivity callback, and helpers
 * that read the stored user and encrypt request maps. Each lifecycle callback pushes an
 * ActivityEvent into a BehaviorSubject, which bindToLifecycle and bindUntilEvent use to end
 * subscriptions. onCreate also records the activity in a shared list and registers a connectivity
 * receiver, and onDestroy undoes both; clearAll works from that list. initView runs from
 * onPostCreate, after the subclass's onCreate has finished.
 */
package com.example.module_base.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.module_base.data.UserData
import com.example.module_base.data.UserType
import com.example.module_base.utils.AesUtils
import com.example.module_base.utils.PreferenceUtil
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of every screen: its own RxLifecycle provider, initView() once the subclass has set its
 * layout, onNetChange() on connectivity changes, and the logged-in user "wd_user".
 */
abstract class BaseActivity : AppCompatActivity(), LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event, so a stream bound after onResume still sees the
     * current state.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    private val netReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network counts as disconnected, so the callback gets false instead of a
            // null.
            onNetChange(manager.activeNetworkInfo?.isConnected == true)
        }
    }

    abstract fun initView()

    abstract fun onNetChange(netWorkState: Boolean)

    /**
     * The stored user, or null when nobody is logged in.
     */
    val user_2: UserData?
        @JvmName("obtainUser_2") get() = PreferenceUtil.find("wd_user", UserData::class.java)

    /**
     * The property getter is renamed on the JVM so this function can own the name getUser_2
     * without a signature clash.
     */
    fun getUser_2(): UserData? = user_2

    val userType: UserType
        @JvmName("obtainUserType") get() = UserType.getInstance()

    fun getUserType(): UserType = userType

    /**
     * The request body: the map as JSON, AES-encrypted.
     */
    fun getAES(map: Map<*, *>): String = AesUtils.Encrypt(Gson().toJson(map))

    /**
     * Renamed because it would otherwise compile to getAES(Map), the same JVM signature as the
     * member above.
     */
    @JvmName("getAESOf")
    fun Map<*, *>.getAES(): String = getAES(this)

    fun getAESAny(map: HashMap<String, Any>): String = getAES(map)

    /**
     * Finishes every other open screen, so that nothing of the session stays under the login screen.
     */
    fun clearAll(context: Context) {
        // Iterates over a copy so that entries removed from the list during the loop cannot
        // disturb it.
        for (activity in ArrayList(activities)) {
            if (activity != context) {
                activity.finish()
            }
        }
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        registerReceiver(netReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        // Pause, stop and destroy events are sent before the super call, so bound streams end
        // before the activity leaves its earlier state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        // Pairs with the registration in onCreate, so the receiver stays active from creation to
        // destruction, also while the screen is in the background.
        unregisterReceiver(netReceiver)
        activities.remove(this)
        super.onDestroy()
    }

    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindActivity(lifecycleSubject)

    companion object {
        private val activities = ArrayList<Activity>()
    }
}
