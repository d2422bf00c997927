/*
 * Sets the repository field of a UserServiceImpl that already exists. injectMembers does this with
 * a value read from the stored provider on every call. The static injectRepository lets other
 * injection code pass in a repository it already holds.
 */
package com.example.xd_mywd.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 这个类是为了实现依赖注入而生的
 */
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
    // A direct field write with no null check, so whatever repository is passed, including null,
    // is stored as given.
    instance.repository = repository;
  }
}
