/*
 * Sets the repository field of an existing CheckServiceImpl: injectMembers pulls one
 * CheckRepository from its provider and passes it to the static injectRepository, which
 * CheckServiceImpl_Factory and DaggerCheckComponent also call directly.
 */
package com.example.xd_check.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckServiceImpl_MembersInjector implements MembersInjector<CheckServiceImpl> {
  private final Provider<CheckRepository> repositoryProvider;

  public CheckServiceImpl_MembersInjector(Provider<CheckRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CheckServiceImpl> create(
      Provider<CheckRepository> repositoryProvider) {
    return new CheckServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CheckServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  // Writes the field directly, so it must be visible from this package; a null repository is
  // stored as given.
  public static void injectRepository(CheckServiceImpl instance, CheckRepository repository) {
    instance.repository = repository;
  }
}
