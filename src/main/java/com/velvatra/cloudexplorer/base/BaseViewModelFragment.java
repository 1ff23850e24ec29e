package com.velvatra.cloudexplorer.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * A {@link BaseFragment} subclass that adds {@link BaseViewModel} support.
 *
 * <p>The ViewModel is scoped to the hosting {@link androidx.fragment.app.FragmentActivity}
 * (not the fragment itself), so it survives fragment recreation.</p>
 *
 * <p>Subclasses must implement {@link #getViewModelClass()} to supply the concrete
 * ViewModel type and {@link #initObserver()} to subscribe to ViewModel events.</p>
 *
 * @param <B>  the {@link ViewBinding} type for this screen
 * @param <VM> the {@link BaseViewModel} type for this screen
 */
public abstract class BaseViewModelFragment<B extends ViewBinding, VM extends BaseViewModel> extends BaseFragment<B> {
    public VM viewModel;

    @Override
    public void initView() {
        // The ViewModel must be set before initObserver runs, because subscribers read the
        // viewModel field; reversing these calls would leave it null.
        initViewModel();
        initObserver();
    }

    public abstract void initObserver();

    private void initViewModel() {
        // Every fragment in the same activity that asks for the same class gets this one shared
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(getViewModelClass());
    }

    public abstract Class<VM> getViewModelClass();
}
