/*
 * Creates WrongPresenter objects for Dagger. get constructs an empty presenter, then sets three
 * fields: the base presenter's lifecycle provider and context, and the presenter's own
 * homeService. Each get call asks every provider again, so whether instances are shared depends on
 * the providers passed to create. DaggerWrongComponent repeats these steps inline with newInstance
 * instead of calling this factory's get.
 */
package com.example.xd_wrong.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_wrong.injection.WrongServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrongPresenter_Factory implements Factory<WrongPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WrongServiceImpl> homeServiceProvider;

  public WrongPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<WrongServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public WrongPresenter get() {
    // WrongPresenter has a no-argument constructor, so all dependencies arrive afterwards as field
    // writes, with the base-class fields filled before homeService.
    WrongPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    WrongPresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static WrongPresenter_Factory create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<WrongServiceImpl> homeServiceProvider) {
    return new WrongPresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  public static WrongPresenter newInstance() {
    return new WrongPresenter();
  }
}
