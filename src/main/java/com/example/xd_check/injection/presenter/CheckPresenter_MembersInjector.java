/*
 * Fills the injected fields of an already constructed CheckPresenter. injectMembers writes the
 * lifecycle provider and context through BasePresenter_MembersInjector, then the home service
 * through the static injectHomeService. It pulls one value from each provider per call, so calling
 * it twice overwrites all three fields with fresh provider values.
 */
package com.example.xd_check.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_check.injection.CheckServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckPresenter_MembersInjector implements MembersInjector<CheckPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CheckServiceImpl> homeServiceProvider;

  public CheckPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<CheckServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<CheckPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<CheckServiceImpl> homeServiceProvider) {
    return new CheckPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  @Override
  public void injectMembers(CheckPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeService(instance, homeServiceProvider.get());
  }

  // Being static, it lets DaggerCheckComponent and CheckPresenter_Factory set the field without
  // creating an injector object. The assignment is direct, so homeService must be visible from
  // this package, and null is stored as given.
  public static void injectHomeService(CheckPresenter instance, CheckServiceImpl homeService) {
    instance.homeService = homeService;
  }
}
