/*
 * Sets the repository field of an existing UserServiceImpl. injectMembers draws a repository from
 * the held provider, while the static injectRepository takes one directly; UserServiceImpl_Factory
 * and DaggerLoginComponent both call the static form.
 */
package com.jalvonia.xdtxls.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserServiceImpl> create(
      Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UserServiceImpl instance, UserRepository repository) {
    // Writes the field directly, so the field must stay visible to this package.
    instance.repository = repository;
  }
}
