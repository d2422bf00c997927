/*
 * Puts presenters into nine activity types, taking the lifecycle provider and context from a
 * parent ActivityComponent given to the Builder. Five activities receive a UserPresenter and four
 * a NoticePresenter. Each inject call builds a fresh presenter, and each presenter gets its own
 * new UserServiceImpl, which in turn gets its own new UserRepository. Nothing is cached, so
 * activities injected by the same component share no presenter, service or repository. The Builder
 * needs an ActivityComponent before build(). The UserModule it accepts is only checked for null.
 */
package com.example.xd_mywd.injection.component;

import com.example.module_base.activity.BaseMvpActivity_MembersInjector;
import com.example.module_base.injection.component.ActivityComponent;
import com.example.module_base.presenter.BasePresenter_MembersInjector;
import com.example.xd_mywd.activity.FabuActivity;
import com.example.xd_mywd.activity.FeedbackActivity;
import com.example.xd_mywd.activity.LstzActivity;
import com.example.xd_mywd.activity.MyClassActivity;
import com.example.xd_mywd.activity.SetUpActivity;
import com.example.xd_mywd.activity.TheClassActivity;
import com.example.xd_mywd.activity.TzxqActivity;
import com.example.xd_mywd.activity.UpdateActivity;
import com.example.xd_mywd.activity.UserActivity;
import com.example.xd_mywd.injection.UserRepository;
import com.example.xd_mywd.injection.UserServiceImpl;
import com.example.xd_mywd.injection.UserServiceImpl_Factory;
import com.example.xd_mywd.injection.UserServiceImpl_MembersInjector;
import com.example.xd_mywd.injection.module.UserModule;
import com.example.xd_mywd.injection.presenter.NoticePresenter;
import com.example.xd_mywd.injection.presenter.NoticePresenter_Factory;
import com.example.xd_mywd.injection.presenter.NoticePresenter_MembersInjector;
import com.example.xd_mywd.injection.presenter.UserPresenter;
import com.example.xd_mywd.injection.presenter.UserPresenter_Factory;
import com.example.xd_mywd.injection.presenter.UserPresenter_MembersInjector;

import dagger.internal.Preconditions;

/**
 * 要获取相关的依赖，就通过这个类来获取
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * The parent component. Its lifecycleProvider() and context() are called again each time a
   * presenter is built, so every presenter gets whatever they return at that moment.
   */
  private final ActivityComponent activityComponent;

  private DaggerUserComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  /**
   * Start here: call activityComponent(...), then build(). Skipping activityComponent makes
   * build() throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per presenter, so no two presenters share a service.
   */
  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  /**
   * Example: inject(MyClassActivity) calls this once, which creates one UserPresenter, one
   * UserServiceImpl and one UserRepository.
   */
  private UserPresenter userPresenter() {
    return injectUserPresenter(UserPresenter_Factory.newInstance());
  }

  private NoticePresenter noticePresenter() {
    return injectNoticePresenter(NoticePresenter_Factory.newInstance());
  }

  /**
   * Every inject overload hands off to a private helper. The overloads differ only in which
   * presenter the activity receives.
   */
  @Override
  public void inject(MyClassActivity myClassActivity) {
    injectMyClassActivity(myClassActivity);
  }

  @Override
  public void inject(TheClassActivity theClassActivity) {
    injectTheClassActivity(theClassActivity);
  }

  @Override
  public void inject(LstzActivity lstzActivity) {
    injectLstzActivity(lstzActivity);
  }

  @Override
  public void inject(TzxqActivity tzxqActivity) {
    injectTzxqActivity(tzxqActivity);
  }

  @Override
  public void inject(FabuActivity fabuActivity) {
    injectFabuActivity(fabuActivity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    injectFeedbackActivity(feedbackActivity);
  }

  @Override
  public void inject(SetUpActivity setUpActivity) {
    injectSetUpActivity(setUpActivity);
  }

  @Override
  public void inject(UpdateActivity updateActivity) {
    injectUpdateActivity(updateActivity);
  }

  @Override
  public void inject(UserActivity userActivity) {
    injectUserActivity(userActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    // The repository is made with new here, not taken from UserModule or a provider.
    UserServiceImpl_MembersInjector.injectRepository(instance, new UserRepository());
    return instance;
  }

  private UserPresenter injectUserPresenter(UserPresenter instance) {
    // checkNotNullFromComponent throws NullPointerException if the parent returns null. A missing
    // lifecycle provider or context therefore fails at injection time instead of being stored.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // Passes the concrete UserServiceImpl, not the UserService that UserModule would provide.
    UserPresenter_MembersInjector.injectHomeService(instance, userServiceImpl());
    return instance;
  }

  private MyClassActivity injectMyClassActivity(MyClassActivity instance) {
    // MyClassActivity, TheClassActivity, FeedbackActivity, SetUpActivity and UpdateActivity all
    // receive a UserPresenter through the base activity's presenter field.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, userPresenter());
    return instance;
  }

  private TheClassActivity injectTheClassActivity(TheClassActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, userPresenter());
    return instance;
  }

  /**
   * Same steps as injectUserPresenter, except the service goes into NoticePresenter's own
   * homeService field.
   */
  private NoticePresenter injectNoticePresenter(NoticePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    NoticePresenter_MembersInjector.injectHomeService(instance, userServiceImpl());
    return instance;
  }

  /**
   * LstzActivity, TzxqActivity, FabuActivity and UserActivity receive a NoticePresenter instead.
   */
  private LstzActivity injectLstzActivity(LstzActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, noticePresenter());
    return instance;
  }

  private TzxqActivity injectTzxqActivity(TzxqActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, noticePresenter());
    return instance;
  }

  private FabuActivity injectFabuActivity(FabuActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, noticePresenter());
    return instance;
  }

  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, userPresenter());
    return instance;
  }

  private SetUpActivity injectSetUpActivity(SetUpActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, userPresenter());
    return instance;
  }

  private UpdateActivity injectUpdateActivity(UpdateActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, userPresenter());
    return instance;
  }

  private UserActivity injectUserActivity(UserActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, noticePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModule(UserModule userModule) {
      Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null at once. If called twice, the last component wins.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserComponent build() {
      // Throws IllegalStateException if activityComponent was never set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserComponent(activityComponent);
    }
  }
}
