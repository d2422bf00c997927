/*
 * Supplies WrongRepository objects through Dagger's Factory interface. The holder class lazily
 * creates one shared factory, but every get call builds a new repository.
 */
package com.example.xd_wrong.injection;

import dagger.internal.Factory;

public final class WrongRepository_Factory implements Factory<WrongRepository> {
  @Override
  public WrongRepository get() {
    return newInstance();
  }

  public static WrongRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WrongRepository newInstance() {
    return new WrongRepository();
  }

  private static final class InstanceHolder {
    private static final WrongRepository_Factory INSTANCE = new WrongRepository_Factory();
  }
}
