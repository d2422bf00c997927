/*
 * Supplies UserServiceImpl instances. get() creates a fresh object with the no-argument
 * constructor, then fills its repository from the held provider, so every call returns a new,
 * already-wired service.
 */
package com.jalvonia.xdtxls.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserServiceImpl get() {
    UserServiceImpl instance = newInstance();
    UserServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  /**
   * Static factory method equivalent to the constructor.
   */
  public static UserServiceImpl_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_Factory(repositoryProvider);
  }

  public static UserServiceImpl newInstance() {
    return new UserServiceImpl();
  }
}
