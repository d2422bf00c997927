/*
 * Sets the presenter of a BaseMvpFragment. injectMembers asks the provider for one presenter on
 * every call and stores it through the static injectMPresenter, which injectors of subclasses can
 * also call directly with a presenter they already hold.
 */
package com.example.module_base.fragment;

import com.example.module_base.presenter.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class BaseMvpFragment_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<T> instance) {
    // A fresh get() runs per injection, so whether fragments share one presenter depends on the
    // scope behind the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.example.module_base.fragment.BaseMvpFragment.mPresenter")
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpFragment<T> instance,
      T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
