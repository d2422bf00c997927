/*
 * Process-wide event bus: send pushes events into a serialized PublishProcessor and observe
 * filters them by type. Disposables registered for a subscriber are disposed together by
 * unregister.
 */
package com.example.module_base.rx

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

object Bus {

    private val subscriptionsMap:  HashMap<Any, CompositeDisposable> by lazy({
        HashMap<Any, CompositeDisposable>()
    })

    /**
     * toSerialized lets send be called from several threads; a PublishProcessor delivers only
     * events sent after subscription.
     */
    private val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun getBus(): FlowableProcessor<Any> {
        return bus
    }

    fun send(event: Any) {
        bus.onNext(event)
    }

    //声明一个内联函数 使用 class的类型判断
    inline fun <reified T> observe():Flowable<T>{
        return getBus().ofType(T::class.java)
    }

    /**
     * Disposes every Disposable stored for the subscriber and drops its entry; a subscriber with
     * no entry is ignored.
     */
    fun unregister(subscriber: Any) {
        val disposable = subscriptionsMap.get(subscriber)
        disposable?.let {
            it.clear()
            subscriptionsMap.remove(subscriber)
        }
    }

    internal fun register(subscriber: Any, subscription: Disposable) {
        // Reuses the subscriber's CompositeDisposable or creates one, so repeated registrations
        // pile up under one key.
        var disposable: CompositeDisposable? = subscriptionsMap.get(subscriber)
        if (disposable == null) {
            disposable = CompositeDisposable()
        }
        disposable.add(subscription)
        subscriptionsMap.put(subscriber, disposable)
    }


}


fun  Disposable.registerInBus(subscriber: Any){
    Bus.register(subscriber,this)
}
