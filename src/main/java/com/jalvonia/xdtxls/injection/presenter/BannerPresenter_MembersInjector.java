package com.jalvonia.xdtxls.injection.presenter;

import android.content.Context;

import com.jalvonia.xdtxls.injection.UserServiceImpl;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects fields into an already constructed BannerPresenter. The lifecycle provider and context
 * go into the BasePresenter fields and the service goes into homeService, with the same field
 * order as BannerPresenter_Factory.get(). The static injectHomeService sets only the last field,
 * so callers that build the presenter another way can set it alone.
 */
public final class BannerPresenter_MembersInjector implements MembersInjector<BannerPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> homeServiceProvider;

  public BannerPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<BannerPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    return new BannerPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  @Override
  public void injectMembers(BannerPresenter instance) {
    // Each field pulls a new value from its provider at injection time, so calling injectMembers
    // twice on one presenter may replace the instances it holds.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeService(instance, homeServiceProvider.get());
  }

  public static void injectHomeService(BannerPresenter instance, UserServiceImpl homeService) {
    // Assigns the field directly, so homeService must be visible to this package.
    instance.homeService = homeService;
  }
}
