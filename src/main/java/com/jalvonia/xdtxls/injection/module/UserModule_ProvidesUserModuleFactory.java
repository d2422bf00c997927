/*
 * Supplies UserService by drawing a UserServiceImpl from the provider and passing it to
 * UserModule.providesUserModule. get() asks the provider again on each call, so it reuses an
 * instance only if that provider does.
 */
package com.jalvonia.xdtxls.injection.module;

import com.jalvonia.xdtxls.injection.UserService;
import com.jalvonia.xdtxls.injection.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserModuleFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<UserServiceImpl> serviceProvider;

  public UserModule_ProvidesUserModuleFactory(
      UserModule module, Provider<UserServiceImpl> serviceProvider) {

    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserService get() {
    return providesUserModule(module, serviceProvider.get());
  }

  public static UserModule_ProvidesUserModuleFactory create(
      UserModule module, Provider<UserServiceImpl> serviceProvider) {
    return new UserModule_ProvidesUserModuleFactory(module, serviceProvider);
  }

  public static UserService providesUserModule(UserModule module, UserServiceImpl service) {
    // Throws NullPointerException if the module method returns null, so callers of get() never
    // receive a null UserService.
    return Preconditions.checkNotNullFromProvides(module.providesUserModule(service));
  }
}
