/*
 * Supplies HomeServiceImpl objects for Dagger by creating an empty instance and then setting its
 * repository field. The repository value is taken from the given provider on each get() call.
 */
package com.example.md_home.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeServiceImpl_Factory implements Factory<HomeServiceImpl> {
  private final Provider<HomeRepository> repositoryProvider;

  public HomeServiceImpl_Factory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeServiceImpl get() {
    // The constructor takes no arguments, so the repository is set after construction through the
    // members injector.
    HomeServiceImpl instance = newInstance();
    HomeServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static HomeServiceImpl_Factory create(Provider<HomeRepository> repositoryProvider) {
    return new HomeServiceImpl_Factory(repositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset; callers must inject it themselves.
   */
  public static HomeServiceImpl newInstance() {
    return new HomeServiceImpl();
  }
}
