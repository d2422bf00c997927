/*
 * Builds a NoticePresenter from three providers. get() constructs the presenter, then sets the
 * lifecycle provider and context through the base presenter's injector and the home service
 * through NoticePresenter's own injector. Each get() reads all three providers again, so the
 * result reflects what they return at that call.
 */
package com.example.xd_mywd.injection.presenter;

import android.content.Context;

import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_mywd.injection.UserServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 这个类是为了实现依赖注入而生的
 */
public final class NoticePresenter_Factory implements Factory<NoticePresenter> {
  /**
   * The wildcard lets a lifecycle provider of any event type be stored in the base presenter.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> homeServiceProvider;

  public NoticePresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> homeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public NoticePresenter get() {
    NoticePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Supplies the concrete UserServiceImpl, the type that NoticePresenter_MembersInjector writes.
    NoticePresenter_MembersInjector.injectHomeService(instance, homeServiceProvider.get());
    return instance;
  }

  public static NoticePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> homeServiceProvider) {
    return new NoticePresenter_Factory(lifecycleProvider, contextProvider, homeServiceProvider);
  }

  /**
   * Leaves every injected field unset. DaggerUserComponent calls this directly and fills the
   * fields itself, without going through get().
   */
  public static NoticePresenter newInstance() {
    return new NoticePresenter();
  }
}
