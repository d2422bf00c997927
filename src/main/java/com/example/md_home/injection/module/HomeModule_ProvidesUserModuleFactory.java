/*
 * Supplies HomeService to the Dagger graph. Each get() asks the HomeServiceImpl provider for an
 * instance and passes it to the module's providesUserModule, which returns the HomeService handed
 * out.
 */
package com.example.md_home.injection.module;

import com.example.md_home.injection.HomeService;
import com.example.md_home.injection.HomeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesUserModuleFactory implements Factory<HomeService> {
  private final HomeModule module;

  private final Provider<HomeServiceImpl> serviceProvider;

  public HomeModule_ProvidesUserModuleFactory(HomeModule module,
      Provider<HomeServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HomeService get() {
    // A fresh get() on the provider happens on every call, so whether the same implementation is
    // reused depends on how that provider was built.
    return providesUserModule(module, serviceProvider.get());
  }

  public static HomeModule_ProvidesUserModuleFactory create(HomeModule module,
      Provider<HomeServiceImpl> serviceProvider) {
    return new HomeModule_ProvidesUserModuleFactory(module, serviceProvider);
  }

  public static HomeService providesUserModule(HomeModule instance,
      HomeServiceImpl service) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null HomeService never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesUserModule(service));
  }
}
