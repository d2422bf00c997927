/*
 * Fills the presenter field of a presenter-typed activity. injectMembers takes one instance from
 * the Provider per call and writes it through injectMPresenter, which can also be called directly
 * with a ready presenter; create is a factory equal to the constructor.
 */
package com.example.module_base.activity;

import com.example.module_base.presenter.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class BaseMvpActivity_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpActivity<T> instance) {
    // get() is called once per injection, so whether screens share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.example.module_base.activity.BaseMvpActivity.mPresenter")
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpActivity<T> instance,
      T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
