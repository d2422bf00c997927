/*
 * Builds a CheckServiceImpl for Dagger in two steps: newInstance runs the no-argument constructor,
 * then get fills the repository field through CheckServiceImpl_MembersInjector. The repository
 * comes from the stored provider, which get asks once per call.
 */
package com.example.xd_check.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckServiceImpl_Factory implements Factory<CheckServiceImpl> {
  private final Provider<CheckRepository> repositoryProvider;

  public CheckServiceImpl_Factory(Provider<CheckRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckServiceImpl get() {
    // Field injection comes after construction, so an object from newInstance alone still has no
    // repository set.
    CheckServiceImpl instance = newInstance();
    CheckServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static CheckServiceImpl_Factory create(Provider<CheckRepository> repositoryProvider) {
    return new CheckServiceImpl_Factory(repositoryProvider);
  }

  public static CheckServiceImpl newInstance() {
    return new CheckServiceImpl();
  }
}
