package com.example.module_base.ext

import android.os.SystemClock
import android.view.View
import com.example.module_base.data.ObjBean
import com.example.module_base.rx.BaseFunc
import com.example.module_base.rx.BaseFuncBoolean
import com.example.module_base.rx.BaseSubscriber
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on an io thread, delivers on the main thread and stops with the screen.
 */
fun <T> Observable<T>.execute(subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.bindToLifecycle())
        .subscribe(subscriber)
}

@JvmName("executeObservable")
fun <T> execute(observable: Observable<T>, subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    observable.execute(subscriber, lifecycleProvider)
}

/**
 * Unwraps the server envelope into the JSON of its data (BaseFunc) or into true (BaseFuncBoolean).
 */
fun <T> Observable<ObjBean<T>>.convert(): Observable<String> = this.flatMap(BaseFunc())

fun <T> Observable<ObjBean<T>>.convertBoolean(): Observable<Boolean> = this.flatMap(BaseFuncBoolean())

@JvmName("convertObservable")
fun <T> convert(observable: Observable<ObjBean<T>>): Observable<String> = observable.convert()

@JvmName("convertBooleanObservable")
fun <T> convertBoolean(observable: Observable<ObjBean<T>>): Observable<Boolean> = observable.convertBoolean()

fun View.onClick(method: () -> Unit): View {
    setOnClickListener { method() }
    return this
}

/**
 * Like onClick, but a second tap within 500 ms of the last one is ignored.
 */
fun View.onClicks(method: () -> Unit) {
    var lastTime = -500L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime >= 500) {
            lastTime = now
            method()
        }
    }
}
