package com.example.module_base.presenter;

import android.content.Context;

import com.example.module_base.view.BaseView;
import com.trello.rxlifecycle2.LifecycleProvider;

import javax.inject.Inject;

/**
 * The screen sets mView after injection; lifecycleProvider and context come from the
 * ActivityComponent.
 */
public class BasePresenter<T extends BaseView> {

    public T mView;

    @Inject
    public LifecycleProvider<?> lifecycleProvider;

    @Inject
    public Context context;

    public T getMView() {
        return mView;
    }

    public void setMView(T mView) {
        this.mView = mView;
    }
}
