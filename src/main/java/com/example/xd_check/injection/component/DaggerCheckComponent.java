/*
 * Wires the xd_check screens to their presenters on top of a parent ActivityComponent. Builder
 * takes the required ActivityComponent, and build creates the component. Each inject call then
 * builds a fresh object graph: a new CheckRepository inside a new CheckServiceImpl inside a new
 * CheckPresenter, whose lifecycle provider and context come from the parent. That presenter is
 * stored in the screen's presenter field. Nothing is cached, so two injections get two separate
 * presenters, services and repositories.
 */
package com.example.xd_check.injection.component;

import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.fragment.BaseMvpFragment_MembersInjector;
import com.example.module_base.injection.component.ActivityComponent;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_check.activity.CustomizationActivity;
import com.example.xd_check.activity.JobDetailsActivity;
import com.example.xd_check.activity.StarkActivity;
import com.example.xd_check.activity.StudentListActivity;
import com.example.xd_check.activity.TixingActivity;
import com.example.xd_check.fragment.CheckFragment;
import com.example.xd_check.injection.CheckRepository;
import com.example.xd_check.injection.CheckServiceImpl;
import com.example.xd_check.injection.CheckServiceImpl_Factory;
import com.example.xd_check.injection.CheckServiceImpl_MembersInjector;
import com.example.xd_check.injection.module.CheckModule;
import com.example.xd_check.injection.presenter.CheckPresenter;
import com.example.xd_check.injection.presenter.CheckPresenter_Factory;
import com.example.xd_check.injection.presenter.CheckPresenter_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCheckComponent implements CheckComponent {
  // The parent component is the only source of the lifecycle provider and context; build ensures
  // it is non-null.
  private final ActivityComponent activityComponent;

  private DaggerCheckComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Builds the service by constructor, then by field injection; it is called once per presenter,
  // so no two presenters share a service.
  private CheckServiceImpl checkServiceImpl() {
    return injectCheckServiceImpl(CheckServiceImpl_Factory.newInstance());
  }

  // Each call yields a new presenter, so the fragment and each of the five activities get their
  // own.
  private CheckPresenter checkPresenter() {
    return injectCheckPresenter(CheckPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CheckFragment checkFragment) {
    injectCheckFragment(checkFragment);
  }

  @Override
  public void inject(StudentListActivity studentListActivity) {
    injectStudentListActivity(studentListActivity);
  }

  @Override
  public void inject(JobDetailsActivity jobDetailsActivity) {
    injectJobDetailsActivity(jobDetailsActivity);
  }

  @Override
  public void inject(CustomizationActivity customizationActivity) {
    injectCustomizationActivity(customizationActivity);
  }

  @Override
  public void inject(TixingActivity tixingActivity) {
    injectTixingActivity(tixingActivity);
  }

  @Override
  public void inject(StarkActivity starkActivity) {
    injectStarkActivity(starkActivity);
  }

  // Calls new CheckRepository directly rather than going through a provider, so every service owns
  // a separate repository.
  private CheckServiceImpl injectCheckServiceImpl(CheckServiceImpl instance) {
    CheckServiceImpl_MembersInjector.injectRepository(instance, new CheckRepository());
    return instance;
  }

  // The base fields from the parent are set before the service. checkNotNullFromComponent throws
  // if the parent returns null for the lifecycle provider or context, so such a parent fails at
  // injection time rather than later.
  private CheckPresenter injectCheckPresenter(CheckPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    CheckPresenter_MembersInjector.injectHomeService(instance, checkServiceImpl());
    return instance;
  }

  // Only the presenter field inherited from BaseMvpFragment is set here; the fragment's other
  // members are left untouched.
  private CheckFragment injectCheckFragment(CheckFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  // The five activity injectors are identical: each sets the presenter field inherited from
  // BaseMvpActivity to a freshly built CheckPresenter.
  private StudentListActivity injectStudentListActivity(StudentListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  private JobDetailsActivity injectJobDetailsActivity(JobDetailsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  private CustomizationActivity injectCustomizationActivity(CustomizationActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  private TixingActivity injectTixingActivity(TixingActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  private StarkActivity injectStarkActivity(StarkActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, checkPresenter());
    return instance;
  }

  // Collects the parent component before build; it is the only input that build requires.
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder checkModule(CheckModule checkModule) {
      // Still rejects a null module with a NullPointerException, even though the module is then
      // discarded.
      Preconditions.checkNotNull(checkModule);
      return this;
    }

    /**
     * Rejects null at once; calling this again replaces the earlier value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CheckComponent build() {
      // Throws IllegalStateException when activityComponent was never set, so build cannot produce
      // a component with a null parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCheckComponent(activityComponent);
    }
  }
}
