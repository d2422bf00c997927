/*
 * Sets the repository field of an existing HomeServiceImpl. It works either through injectMembers,
 * which pulls from the stored provider, or through the static injectRepository, which callers such
 * as the factory and component use directly.
 */
package com.example.md_home.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeServiceImpl_MembersInjector implements MembersInjector<HomeServiceImpl> {
  private final Provider<HomeRepository> repositoryProvider;

  public HomeServiceImpl_MembersInjector(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<HomeServiceImpl> create(Provider<HomeRepository> repositoryProvider) {
    return new HomeServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(HomeServiceImpl instance) {
    // Asks the provider for a value on every call, so each injection may receive a different
    // repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(HomeServiceImpl instance, HomeRepository repository) {
    // Writes the field directly, so the field must be visible to this package.
    instance.repository = repository;
  }
}
