/*
 * Supplies CheckRepository objects for Dagger: get and newInstance each call the no-argument
 * constructor, so every request yields a new repository, while create always returns one shared
 * factory held in InstanceHolder.
 */
package com.example.xd_check.injection;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckRepository_Factory implements Factory<CheckRepository> {
  @Override
  public CheckRepository get() {
    return newInstance();
  }

  public static CheckRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckRepository newInstance() {
    return new CheckRepository();
  }

  // The JVM initializes this nested class on first access, so the shared factory is created only
  // when create is first called.
  private static final class InstanceHolder {
    private static final CheckRepository_Factory INSTANCE = new CheckRepository_Factory();
  }
}
