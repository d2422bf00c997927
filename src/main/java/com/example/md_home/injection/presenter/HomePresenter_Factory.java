/*
 * Builds HomePresenter instances for Dagger. get() creates the presenter with its no-argument
 * constructor, then fills its fields through static setters. The base presenter's lifecycle
 * provider and context are set first, then the HomeService implementation. Every provider is
 * queried again on each get().
 */
package com.example.md_home.injection.presenter;

import android.content.Context;

import com.example.md_home.injection.HomeServiceImpl;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceProvider;

  public HomePresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public HomePresenter get() {
    // Dependencies arrive by field injection rather than constructor arguments, so the presenter
    // is incomplete until the three calls below finish.
    HomePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Reuses the members injector's static setter so construction and later injection assign
    // homeService the same way.
    HomePresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceProvider) {
    return new HomePresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  /**
   * Returns a bare presenter with nothing injected; anyone calling this directly must set its
   * members themselves.
   */
  public static HomePresenter newInstance() {
    return new HomePresenter();
  }
}
