/*
 * Builds WrongServiceImpl objects. get creates a bare instance with the no-argument constructor,
 * then fills its repository field through the members injector, asking the provider for a value on
 * each call.
 */
package com.example.xd_wrong.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrongServiceImpl_Factory implements Factory<WrongServiceImpl> {
  private final Provider<WrongRepository> repositoryProvider;

  public WrongServiceImpl_Factory(Provider<WrongRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WrongServiceImpl get() {
    WrongServiceImpl instance = newInstance();
    // The repository is set on a field, not passed to the constructor, so it can only be injected
    // after construction.
    WrongServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static WrongServiceImpl_Factory create(Provider<WrongRepository> repositoryProvider) {
    return new WrongServiceImpl_Factory(repositoryProvider);
  }

  public static WrongServiceImpl newInstance() {
    return new WrongServiceImpl();
  }
}
