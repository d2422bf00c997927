package com.example.module_base.rx

import com.example.module_base.view.BaseView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Presenters override onNext. An error hides the loading and hands the server's message to the
 * view; completion only hides the loading.
 */
open class BaseSubscriber<T>(val baseView: BaseView) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        baseView.hideLoading()
        if (e is BaseException) {
            baseView.onError(e.resultMsg)
        } else {
            baseView.onError(e.message)
        }
    }

    override fun onComplete() {
        baseView.hideLoading()
    }
}
