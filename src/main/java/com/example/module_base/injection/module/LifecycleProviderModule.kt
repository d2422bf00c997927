/*
 * Unscoped Dagger module that provides the LifecycleProvider given to its constructor, so
 * injection sites get that same instance.
 */
package com.example.module_base.injection.module

import com.trello.rxlifecycle2.LifecycleProvider

import dagger.Module
import dagger.Provides

@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<out Any>) {

    @Provides
    fun providesLifecycleProvider(): LifecycleProvider<out Any> = lifecycleProvider


}
