/*
 * Adds a Dagger-injected presenter, a loading indicator and error toasts to a tab page. The
 * component combines the host activity, the application's AppComponent and this fragment as
 * lifecycle provider, and the subclass's injectComponent must use it to fill mPresenter. The
 * loading indicator is created in onCreate as well, so showLoading works from then on.
 */
package com.example.module_base.fragment

import android.os.Bundle
import com.example.module_base.common.BaseApplication
import com.example.module_base.injection.component.ActivityComponent
import com.example.module_base.injection.component.DaggerActivityComponent
import com.example.module_base.injection.module.ActivityModule
import com.example.module_base.injection.module.LifecycleProviderModule
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.utils.ProgressLoading
import com.example.module_base.utils.ToastUtils
import com.example.module_base.view.BaseView
import javax.inject.Inject

/**
 * A tab page with a presenter: the component is built and injectComponent() runs in onCreate,
 * before the view and initView() exist.
 */
abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {

    lateinit var activityComponent: ActivityComponent

    lateinit var mLoading: ProgressLoading

    @Inject
    lateinit var mPresenter: T

    abstract fun injectComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(requireActivity()))
            .appComponent((requireActivity().application as BaseApplication).appComponent)
            .lifecycleProviderModule(LifecycleProviderModule(this))
            .build()
        // The subclass must call the component's inject for itself here; otherwise mPresenter
        // stays unset and the first access throws.
        injectComponent()
        mLoading = ProgressLoading.create(requireContext())
    }

    override fun showLoading() {
        mLoading.showLoading()
    }

    override fun hideLoading() {
        mLoading.hideLoading()
    }

    override fun onError(msg: String?) {
        // A null message shows an empty error toast instead of failing.
        ToastUtils.error(msg ?: "")
    }
}
