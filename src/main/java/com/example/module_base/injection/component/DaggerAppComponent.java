/*
 * Builds the application-level graph from a single AppModule that build() insists on. context()
 * calls providesContext() on first use only, under a lock on the sentinel, and hands back the
 * stored Context on every later call; a null from the module throws NullPointerException instead
 * of being cached.
 */
package com.example.module_base.injection.component;

import android.content.Context;

import com.example.module_base.injection.module.AppModule;

import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler generates for AppComponent (the processor is not run). The
 * context binding is @Singleton, so it is made once per component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  // The sentinel means the Context is not made yet; once replaced, the Context stays for the life
  // of this component.
  private volatile Object context = new MemoizedSentinel();

  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context context() {
    Object local = context;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = context;
        if (local instanceof MemoizedSentinel) {
          local = Preconditions.checkNotNullFromProvides(appModule.providesContext());
          context = DoubleCheck.reentrantCheck(context, local);
        }
      }
    }
    return (Context) local;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule(...) was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
