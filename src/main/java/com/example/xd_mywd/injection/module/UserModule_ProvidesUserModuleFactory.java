/*
 * Supplies a UserService by passing a UserServiceImpl from the stored provider into UserModule's
 * providesUserModule method. get() repeats the provider lookup and the module call every time. The
 * static providesUserModule lets other code run the same step with instances it already holds.
 */
package com.example.xd_mywd.injection.module;

import com.example.xd_mywd.injection.UserService;
import com.example.xd_mywd.injection.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 通过这个类实现依赖注入
 */
public final class UserModule_ProvidesUserModuleFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<UserServiceImpl> serviceProvider;

  public UserModule_ProvidesUserModuleFactory(UserModule module,
      Provider<UserServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserService get() {
    return providesUserModule(module, serviceProvider.get());
  }

  public static UserModule_ProvidesUserModuleFactory create(UserModule module,
      Provider<UserServiceImpl> serviceProvider) {
    return new UserModule_ProvidesUserModuleFactory(module, serviceProvider);
  }

  public static UserService providesUserModule(UserModule instance, UserServiceImpl service) {
    // A null return from the module method causes a NullPointerException here, so null is never
    // handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesUserModule(service));
  }
}
