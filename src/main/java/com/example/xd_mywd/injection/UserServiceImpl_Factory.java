/*
 * Builds a UserServiceImpl for injection. get() creates the object with its no-argument
 * constructor, then sets its repository from the stored provider. Each call therefore returns a
 * new instance.
 */
package com.example.xd_mywd.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 这个类是为了实现依赖注入而生的
 */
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

  public static UserServiceImpl_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_Factory(repositoryProvider);
  }

  /**
   * Returns the bare object with no repository set. get() and DaggerUserComponent fill that field
   * themselves afterwards.
   */
  public static UserServiceImpl newInstance() {
    return new UserServiceImpl();
  }
}
