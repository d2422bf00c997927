/*
 * Wires WrongFragment, WrongClassActivity and AnalysisActivity by giving each a newly assembled
 * WrongPresenter. Callers first pass the required ActivityComponent to the Builder, then call
 * build, then call inject. The presenter takes its lifecycle provider and context from the
 * ActivityComponent and gets a new WrongServiceImpl, which in turn gets a new WrongRepository.
 * Nothing is cached, so each inject call builds a whole new presenter, service and repository
 * chain, and two screens never share one.
 */
package com.example.xd_wrong.injection.compoent;

import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.fragment.BaseMvpFragment_MembersInjector;
import com.example.module_base.injection.component.ActivityComponent;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_wrong.activity.AnalysisActivity;
import com.example.xd_wrong.activity.WrongClassActivity;
import com.example.xd_wrong.fragment.WrongFragment;
import com.example.xd_wrong.injection.WrongRepository;
import com.example.xd_wrong.injection.WrongServiceImpl;
import com.example.xd_wrong.injection.WrongServiceImpl_Factory;
import com.example.xd_wrong.injection.WrongServiceImpl_MembersInjector;
import com.example.xd_wrong.injection.module.WrongModule;
import com.example.xd_wrong.injection.presenter.WrongPresenter;
import com.example.xd_wrong.injection.presenter.WrongPresenter_Factory;
import com.example.xd_wrong.injection.presenter.WrongPresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWrongComponent implements WrongComponent {
  /**
   * This is the only external source of dependencies; the Builder sets it once and will not build
   * without it.
   */
  private final ActivityComponent activityComponent;

  private DaggerWrongComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new service, so no two presenters share one.
   */
  private WrongServiceImpl wrongServiceImpl() {
    return injectWrongServiceImpl(WrongServiceImpl_Factory.newInstance());
  }

  private WrongPresenter wrongPresenter() {
    return injectWrongPresenter(WrongPresenter_Factory.newInstance());
  }

  @Override
  public void inject(WrongFragment homeFragment) {
    injectWrongFragment(homeFragment);
  }

  @Override
  public void inject(WrongClassActivity activity) {
    injectWrongClassActivity(activity);
  }

  @Override
  public void inject(AnalysisActivity analysisActivity) {
    injectAnalysisActivity(analysisActivity);
  }

  private WrongServiceImpl injectWrongServiceImpl(WrongServiceImpl instance) {
    // The repository is constructed here with new, one per service, rather than through
    // WrongRepository_Factory.
    WrongServiceImpl_MembersInjector.injectRepository(
        instance, new WrongRepository());
    return instance;
  }

  private WrongPresenter injectWrongPresenter(WrongPresenter instance) {
    // The base presenter fields come first, then the service. checkNotNullFromComponent throws if
    // the ActivityComponent returns null for the lifecycle provider or the context.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    WrongPresenter_MembersInjector.injectHomeService(instance, wrongServiceImpl());
    return instance;
  }

  private WrongFragment injectWrongFragment(WrongFragment instance) {
    // The fragment gets its own presenter, separate from any activity's.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, wrongPresenter());
    return instance;
  }

  private WrongClassActivity injectWrongClassActivity(WrongClassActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, wrongPresenter());
    return instance;
  }

  private AnalysisActivity injectAnalysisActivity(AnalysisActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, wrongPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Only null-checks the module and then discards it, since no binding in this component reads
     * from it.
     */
    @Deprecated
    public Builder wrongModule(WrongModule wrongModule) {
      Preconditions.checkNotNull(wrongModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public WrongComponent build() {
      // Fails with an exception if activityComponent was never set, so every component that gets
      // built has one.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);

      return new DaggerWrongComponent(activityComponent);
    }
  }
}
