/*
 * Creates a CheckPresenter and fills its three injected fields in a fixed order. newInstance runs
 * the no-argument constructor; get then sets the lifecycle provider and context through
 * BasePresenter_MembersInjector, and the home service through CheckPresenter_MembersInjector. Each
 * get call pulls one value from every stored provider, so whether values are shared depends only
 * on those providers.
 */
package com.example.xd_check.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_check.injection.CheckServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckPresenter_Factory implements Factory<CheckPresenter> {
  // The wildcard type accepts a lifecycle provider of any event type.
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CheckServiceImpl> homeServiceProvider;

  public CheckPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<CheckServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public CheckPresenter get() {
    // The base presenter fields are set before the home service; if a provider throws, the
    // sequence stops and the partly filled presenter is never returned.
    CheckPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    CheckPresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static CheckPresenter_Factory create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<CheckServiceImpl> homeServiceProvider) {
    return new CheckPresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  public static CheckPresenter newInstance() {
    return new CheckPresenter();
  }
}
