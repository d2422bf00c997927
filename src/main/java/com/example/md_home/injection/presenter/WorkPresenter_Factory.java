/*
 * Builds WorkPresenter instances for Dagger. get() makes the presenter with its no-argument
 * constructor and then assigns its dependencies in order: lifecycle provider and context on the
 * base presenter, then the HomeService implementation. Each get() pulls a new value from every
 * provider.
 */
package com.example.md_home.injection.presenter;

import android.content.Context;

import com.example.md_home.injection.HomeServiceImpl;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkPresenter_Factory implements Factory<WorkPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceProvider;

  public WorkPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public WorkPresenter get() {
    // The constructor takes nothing, so the presenter has no dependencies until the assignments
    // that follow.
    WorkPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Delegates to WorkPresenter_MembersInjector so both creation paths set homeService through
    // one method.
    WorkPresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static WorkPresenter_Factory create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceProvider) {
    return new WorkPresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  /**
   * Produces an uninjected presenter; callers using it directly have to supply the members
   * afterwards.
   */
  public static WorkPresenter newInstance() {
    return new WorkPresenter();
  }
}
