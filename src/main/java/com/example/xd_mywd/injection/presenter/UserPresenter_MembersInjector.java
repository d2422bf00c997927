/*
 * Fills the injected fields of a UserPresenter that already exists. injectMembers obtains a
 * lifecycle provider, a context and a UserServiceImpl from its three providers and writes them in
 * that order. The first two go through the base presenter's injector. The static injectHomeService
 * is reused by UserPresenter_Factory and DaggerUserComponent, which supply the service themselves.
 */
package com.example.xd_mywd.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_mywd.injection.UserServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 这个类是为了实现依赖注入而生的
 */
public final class UserPresenter_MembersInjector implements MembersInjector<UserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> homeServiceProvider;

  public UserPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<UserPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    return new UserPresenter_MembersInjector(
        lifecycleProvider, contextProvider, homeServiceProvider);
  }

  @Override
  public void injectMembers(UserPresenter instance) {
    // Base-class fields are written first, matching the order in UserPresenter_Factory.get() and
    // DaggerUserComponent.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeService(instance, homeServiceProvider.get());
  }

  public static void injectHomeService(UserPresenter instance, UserServiceImpl homeService) {
    // Writes the field directly with no check, so a null service is stored as given. The field has
    // to be visible from this package.
    instance.homeService = homeService;
  }
}
