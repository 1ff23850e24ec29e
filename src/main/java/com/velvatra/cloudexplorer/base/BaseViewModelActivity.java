/*
 * Activity base that creates its view model from getViewModelClass through ViewModelProvider
 * inside initView, then calls initObserver, so a subclass overriding initView must call super
 * first.
 */
package com.velvatra.cloudexplorer.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewModelActivity<B extends ViewBinding, VM extends BaseViewModel> extends BaseActivity<B> {
    public VM viewModel;

    public abstract Class<VM> getViewModelClass();

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
    }

    @Override
    public void initView() {
        initViewModel();

        initObserver();
    }

    public abstract void initObserver();
}
