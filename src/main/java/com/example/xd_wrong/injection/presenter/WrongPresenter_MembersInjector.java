/*
 * Fills the fields of a WrongPresenter that already exists. injectMembers sets the lifecycle
 * provider and context through the base presenter's injector, then sets homeService from its own
 * provider. DaggerWrongComponent and WrongPresenter_Factory call the static injectHomeService
 * directly with a service they built themselves.
 */
package com.example.xd_wrong.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_wrong.injection.WrongServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrongPresenter_MembersInjector implements MembersInjector<WrongPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WrongServiceImpl> homeServiceProvider;

  public WrongPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<WrongServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<WrongPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<WrongServiceImpl> homeServiceProvider) {
    return new WrongPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  @Override
  public void injectMembers(WrongPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeService(instance, homeServiceProvider.get());
  }

  public static void injectHomeService(WrongPresenter instance, WrongServiceImpl homeService) {
    // This is a direct field write, so homeService must stay accessible from this package; moving
    // either class to another package would break it.
    instance.homeService = homeService;
  }
}
