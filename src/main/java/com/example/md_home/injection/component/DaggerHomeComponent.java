/*
 * Dagger component that fills the mPresenter field of five home-module activities. UnitActivity,
 * SetWorkActivity, ChooseClassActivity and AddGroupActivity receive a HomePresenter, and
 * ZdyWorkActivity receives a WorkPresenter. Each presenter gets its lifecycle provider and context
 * from the parent ActivityComponent, plus a HomeServiceImpl holding a HomeRepository. Nothing is
 * cached: every inject call builds a new presenter, a new service and a new repository. The
 * Builder must be given an ActivityComponent before build().
 */
package com.example.md_home.injection.component;

import com.example.md_home.activity.AddGroupActivity;
import com.example.md_home.activity.ChooseClassActivity;
import com.example.md_home.activity.SetWorkActivity;
import com.example.md_home.activity.UnitActivity;
import com.example.md_home.activity.ZdyWorkActivity;
import com.example.md_home.injection.HomeRepository;
import com.example.md_home.injection.HomeServiceImpl;
import com.example.md_home.injection.HomeServiceImpl_Factory;
import com.example.md_home.injection.HomeServiceImpl_MembersInjector;
import com.example.md_home.injection.module.HomeModule;
import com.example.md_home.injection.presenter.HomePresenter;
import com.example.md_home.injection.presenter.HomePresenter_Factory;
import com.example.md_home.injection.presenter.HomePresenter_MembersInjector;
import com.example.md_home.injection.presenter.WorkPresenter;
import com.example.md_home.injection.presenter.WorkPresenter_Factory;
import com.example.md_home.injection.presenter.WorkPresenter_MembersInjector;
import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.injection.component.ActivityComponent;
import com.example.module_base.presenter.BasePresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Parent component that provides the lifecycle provider and context for every presenter built
   * here.
   */
  private final ActivityComponent activityComponent;

  private DaggerHomeComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UnitActivity activity) {
    injectUnitActivity(activity);
  }

  private UnitActivity injectUnitActivity(UnitActivity instance) {
    // Creates a fresh HomePresenter for this activity only; no other activity shares it.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homePresenter());
    return instance;
  }

  private HomePresenter homePresenter() {
    // Creates the presenter with its no-argument constructor and then fills its fields.
    return injectHomePresenter(HomePresenter_Factory.newInstance());
  }

  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  private HomePresenter injectHomePresenter(HomePresenter instance) {
    // Throws if the parent component returns null for the lifecycle provider, and likewise for the
    // context on the next line.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // The base presenter fields are set before the service, and a new service is created each
    // time.
    HomePresenter_MembersInjector.injectHomeService(instance, homeServiceImpl());
    return instance;
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    // The repository is created directly with its constructor rather than through a provider, so
    // each service gets its own repository.
    HomeServiceImpl_MembersInjector.injectRepository(instance, new HomeRepository());
    return instance;
  }

  @Override
  public void inject(SetWorkActivity activity) {
    injectSetWorkActivity(activity);
  }

  private SetWorkActivity injectSetWorkActivity(SetWorkActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homePresenter());
    return instance;
  }

  @Override
  public void inject(ChooseClassActivity activity) {
    injectChooseClassActivity(activity);
  }

  private ChooseClassActivity injectChooseClassActivity(ChooseClassActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homePresenter());
    return instance;
  }

  @Override
  public void inject(AddGroupActivity activity) {
    injectAddGroupActivity(activity);
  }

  private AddGroupActivity injectAddGroupActivity(AddGroupActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homePresenter());
    return instance;
  }

  @Override
  public void inject(ZdyWorkActivity activity) {
    injectZdyWorkActivity(activity);
  }

  private ZdyWorkActivity injectZdyWorkActivity(ZdyWorkActivity instance) {
    // This activity receives a WorkPresenter, unlike the other four, which receive a
    // HomePresenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, workPresenter());
    return instance;
  }

  private WorkPresenter workPresenter() {
    return injectWorkPresenter(WorkPresenter_Factory.newInstance());
  }

  private WorkPresenter injectWorkPresenter(WorkPresenter instance) {
    // Same wiring as injectHomePresenter: the lifecycle provider and context come from the parent,
    // followed by a new HomeServiceImpl.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    WorkPresenter_MembersInjector.injectHomeService(instance, homeServiceImpl());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeModule(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null immediately, so build() can only fail when this method was never called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HomeComponent build() {
      // Throws if activityComponent was never set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeComponent(activityComponent);
    }
  }
}
