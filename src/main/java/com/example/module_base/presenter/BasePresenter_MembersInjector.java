/*
 * Fills BasePresenter's two @Inject fields. injectMembers draws a LifecycleProvider and then a
 * Context from their providers on every call and writes each through its own static setter, which
 * injectors of subclasses can call directly with values they already hold.
 */
package com.example.module_base.presenter;

import android.content.Context;

import com.example.module_base.view.BaseView;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class BasePresenter_MembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {
  // Despite its name this is a Provider, not the LifecycleProvider itself; get() yields the value
  // to inject.
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public BasePresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static <T extends BaseView> MembersInjector<BasePresenter<T>> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    return new BasePresenter_MembersInjector<T>(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // Each get() runs per injection, so the presenter receives whatever the component returns at
    // that moment, for example a new LifecycleProvider from an unscoped binding.
    injectLifecycleProvider(instance, lifecycleProvider.get());
    injectContext(instance, contextProvider.get());
  }

  @InjectedFieldSignature("com.example.module_base.presenter.BasePresenter.lifecycleProvider")
  public static <T extends BaseView> void injectLifecycleProvider(BasePresenter<T> instance,
      LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  @InjectedFieldSignature("com.example.module_base.presenter.BasePresenter.context")
  public static <T extends BaseView> void injectContext(BasePresenter<T> instance, Context context) {
    instance.context = context;
  }
}
