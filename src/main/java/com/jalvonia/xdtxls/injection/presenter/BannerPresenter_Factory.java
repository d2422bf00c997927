/*
 * Dagger factory that builds a fully injected BannerPresenter on each get() call. It creates the
 * presenter with its no-argument constructor, then sets the base lifecycle provider and context
 * fields and finally the homeService field. Each value is pulled from the three providers passed
 * to create or the constructor.
 */
package com.jalvonia.xdtxls.injection.presenter;

import android.content.Context;

import com.jalvonia.xdtxls.injection.UserServiceImpl;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerPresenter_Factory implements Factory<BannerPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the UserServiceImpl that is stored in the presenter's homeService field.
   */
  private final Provider<UserServiceImpl> homeServiceProvider;

  public BannerPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public BannerPresenter get() {
    BannerPresenter instance = newInstance();
    // Base-class fields are filled first, then the presenter's own field. Each provider is queried
    // anew on every get(), so successive presenters may get different instances.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BannerPresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static BannerPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    return new BannerPresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  /**
   * Returns a bare presenter with none of its fields set, for callers that inject the fields
   * themselves.
   */
  public static BannerPresenter newInstance() {
    return new BannerPresenter();
  }
}
