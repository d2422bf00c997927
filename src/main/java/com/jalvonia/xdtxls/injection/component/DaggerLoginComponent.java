/*
 * Wires LoginActivity and RegisterActivity. Each inject call builds a new BannerPresenter and
 * stores it as the activity's mPresenter. The presenter receives the lifecycle provider and
 * context from the parent ActivityComponent, plus a new UserServiceImpl whose repository is a new
 * UserRepository. Nothing is cached, so every inject call creates its own presenter, service and
 * repository. Instances can only be made through Builder, which requires an ActivityComponent.
 */
package com.jalvonia.xdtxls.injection.component;

import com.jalvonia.xdtxls.activity.LoginActivity;
import com.jalvonia.xdtxls.activity.RegisterActivity;
import com.jalvonia.xdtxls.injection.UserRepository;
import com.jalvonia.xdtxls.injection.UserServiceImpl;
import com.jalvonia.xdtxls.injection.UserServiceImpl_Factory;
import com.jalvonia.xdtxls.injection.UserServiceImpl_MembersInjector;
import com.jalvonia.xdtxls.injection.module.UserModule;
import com.jalvonia.xdtxls.injection.presenter.BannerPresenter;
import com.jalvonia.xdtxls.injection.presenter.BannerPresenter_Factory;
import com.jalvonia.xdtxls.injection.presenter.BannerPresenter_MembersInjector;
import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.injection.component.ActivityComponent;
import com.example.module_base.presenter.BasePresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Parent component that supplies the lifecycle provider and context for every presenter built
   * here.
   */
  private final ActivityComponent activityComponent;

  private DaggerLoginComponent(ActivityComponent activityComponent) {

    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private BannerPresenter bannerPresenter() {
    return injectBannerPresenter(BannerPresenter_Factory.newInstance());
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectRepository(instance, new UserRepository());
    return instance;
  }

  private BannerPresenter injectBannerPresenter(BannerPresenter instance) {
    // checkNotNullFromComponent throws if the parent returns null, instead of storing a null
    // lifecycle provider or context in the presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // The presenter's home service is a UserServiceImpl built right here, not one obtained through
    // UserModule.
    BannerPresenter_MembersInjector.injectHomeService(instance, userServiceImpl());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Both activities receive the same kind of presenter, and each gets its own new instance.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, bannerPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, bannerPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * @deprecated This module doesn't have instance state; the argument is only null-checked and
     *       then ignored.
     */
    @Deprecated
    public Builder userModule(UserModule userModule) {
      Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public LoginComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called, so a component
      // without a parent cannot be built.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);

      return new DaggerLoginComponent(activityComponent);
    }
  }
}
