/*
 * Writes a WrongRepository into a WrongServiceImpl's repository field. injectMembers takes the
 * value from the stored provider, while the static injectRepository lets the service factory and
 * the component pass a repository directly.
 */
package com.example.xd_wrong.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrongServiceImpl_MembersInjector implements MembersInjector<WrongServiceImpl> {
  private final Provider<WrongRepository> repositoryProvider;

  public WrongServiceImpl_MembersInjector(Provider<WrongRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WrongServiceImpl> create(
      Provider<WrongRepository> repositoryProvider) {
    return new WrongServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(WrongServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(WrongServiceImpl instance, WrongRepository repository) {
    // Any repository already set is overwritten, so a second injection replaces the first.
    instance.repository = repository;
  }
}
