/*
 * Adapts WrongModule's providesUserModule method to Dagger's Factory. get pulls a WrongServiceImpl
 * from the provider and hands it to the module, which returns a WrongService. The static method
 * lets callers skip the provider and pass the module and the service directly.
 */
package com.example.xd_wrong.injection.module;

import com.example.xd_wrong.injection.WrongService;
import com.example.xd_wrong.injection.WrongServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WrongModule_ProvidesUserModuleFactory implements Factory<WrongService> {
  private final WrongModule module;

  private final Provider<WrongServiceImpl> serviceProvider;

  public WrongModule_ProvidesUserModuleFactory(WrongModule module,
      Provider<WrongServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WrongService get() {
    return providesUserModule(module, serviceProvider.get());
  }

  public static WrongModule_ProvidesUserModuleFactory create(WrongModule module,
      Provider<WrongServiceImpl> serviceProvider) {
    return new WrongModule_ProvidesUserModuleFactory(module, serviceProvider);
  }

  public static WrongService providesUserModule(WrongModule instance, WrongServiceImpl service) {
    // checkNotNullFromProvides throws if the module method returns null, so this factory never
    // hands out a null WrongService.
    return Preconditions.checkNotNullFromProvides(instance.providesUserModule(service));
  }
}
