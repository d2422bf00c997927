/*
 * Fills the dependencies of a WorkPresenter that was created elsewhere. injectMembers asks each
 * stored provider for a value and assigns it: the base presenter's lifecycle provider and context
 * first, then homeService. WorkPresenter_Factory calls the static injectHomeService too, keeping
 * field assignment in one place.
 */
package com.example.md_home.injection.presenter;

import android.content.Context;

import com.example.md_home.injection.HomeServiceImpl;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkPresenter_MembersInjector implements MembersInjector<WorkPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceProvider;

  public WorkPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<WorkPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceProvider) {
    return new WorkPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  @Override
  public void injectMembers(WorkPresenter instance) {
    // Base presenter members are set before the subclass field, matching the order in
    // WorkPresenter_Factory.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeService(instance, homeServiceProvider.get());
  }

  public static void injectHomeService(WorkPresenter instance, HomeServiceImpl homeService) {
    // Writes the field directly, which requires homeService in WorkPresenter to be visible to this
    // package rather than private.
    instance.homeService = homeService;
  }
}
