/*
 * Adapts CheckModule's providesUserModule method to Dagger's Factory form. get takes one
 * CheckServiceImpl from the provider and hands it to the module. The static helper rejects a null
 * result, so callers receive a CheckService that is never null.
 */
package com.example.xd_check.injection.module;

import com.example.xd_check.injection.CheckService;
import com.example.xd_check.injection.CheckServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckModule_ProvidesUserModuleFactory implements Factory<CheckService> {
  private final CheckModule module;

  private final Provider<CheckServiceImpl> serviceProvider;

  public CheckModule_ProvidesUserModuleFactory(CheckModule module,
      Provider<CheckServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CheckService get() {
    return providesUserModule(module, serviceProvider.get());
  }

  public static CheckModule_ProvidesUserModuleFactory create(CheckModule module,
      Provider<CheckServiceImpl> serviceProvider) {
    return new CheckModule_ProvidesUserModuleFactory(module, serviceProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
  // naming a provides method as the cause.
  public static CheckService providesUserModule(CheckModule instance, CheckServiceImpl service) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserModule(service));
  }
}
