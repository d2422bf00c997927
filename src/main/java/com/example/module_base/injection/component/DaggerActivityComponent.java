/*
 * Builds the activity-level graph. The Builder collects the ActivityModule, the
 * LifecycleProviderModule and the parent AppComponent, and build() refuses to go on while any of
 * them is missing. After that, activity() is produced once, lazily, and cached; context() is
 * forwarded to the parent on every call; lifecycleProvider() asks its module afresh each time, so
 * callers may get a new object per call.
 */
package com.example.module_base.injection.component;

import android.app.Activity;
import android.content.Context;

import com.example.module_base.injection.module.ActivityModule;
import com.example.module_base.injection.module.LifecycleProviderModule;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler generates for ActivityComponent (the processor is not run).
 * The activity is @ActivityScope, the context comes from the AppComponent, the lifecycle provider
 * is unscoped.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerActivityComponent implements ActivityComponent {
  private final ActivityModule activityModule;

  private final AppComponent appComponent;

  private final LifecycleProviderModule lifecycleProviderModule;

  // Holds a MemoizedSentinel until the first activity() call swaps in the module's Activity; the
  // field is volatile so other threads see the swap.
  private volatile Object activity = new MemoizedSentinel();

  private DaggerActivityComponent(ActivityModule activityModuleParam,
      LifecycleProviderModule lifecycleProviderModuleParam, AppComponent appComponentParam) {
    this.activityModule = activityModuleParam;
    this.appComponent = appComponentParam;
    this.lifecycleProviderModule = lifecycleProviderModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Activity activity() {
    Object local = activity;
    if (local instanceof MemoizedSentinel) {
      // Double-checked locking on the sentinel object: a thread that loses the race rereads the
      // field, finds the stored Activity and skips providesActivity().
      synchronized (local) {
        local = activity;
        if (local instanceof MemoizedSentinel) {
          local = Preconditions.checkNotNullFromProvides(activityModule.providesActivity());
          // reentrantCheck throws IllegalStateException if the field was already filled with a
          // different object while providesActivity() ran, and otherwise returns the new value to
          // store.
          activity = DoubleCheck.reentrantCheck(activity, local);
        }
      }
    }
    return (Activity) local;
  }

  @Override
  public Context context() {
    // A null from the parent throws NullPointerException rather than being handed on.
    return Preconditions.checkNotNullFromComponent(appComponent.context());
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    return Preconditions.checkNotNullFromProvides(lifecycleProviderModule.providesLifecycleProvider());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException for the first argument still unset; the
     * setters have already turned null arguments into NullPointerException.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(lifecycleProviderModule, LifecycleProviderModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(activityModule, lifecycleProviderModule, appComponent);
    }
  }
}
