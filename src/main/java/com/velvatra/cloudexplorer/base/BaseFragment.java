/*
 * Base fragment that builds its view from a subclass binding, hides the keyboard and applies
 * DisplayHelper's root view setup. On view creation it calls initData, initView and initControl in
 * that order. It then subscribes to RxBus, forwarding events to onReceivedEvent through
 * CallBackRxBus until onDestroyView. GlobalViewModel is injected lazily through Koin. openFile,
 * toast and showDialogPasswordSafeBox forward to the hosting BaseActivity and do nothing when the
 * host is another kind of activity.
 */
package com.velvatra.cloudexplorer.base;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.velvatra.cloudexplorer.base.rx.CallBackRxBus;
import com.velvatra.cloudexplorer.base.rx.CallbackEventView;
import com.velvatra.cloudexplorer.base.rx.RxBus;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import display.DisplayHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import prefs.AppPrefs;

import java.io.File;

public abstract class BaseFragment<B extends ViewBinding> extends Fragment implements CallbackEventView {

    public B binding = null;
    public Disposable rxBusDisposable;
    public Lazy<GlobalViewModel> globalViewModel;

    public BaseFragment() {
        // inject returns a Lazy, so the view model is resolved on first getValue rather than when
        // the fragment is constructed.
        globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    }

    /**
     * Returns null when the fragment has no activity or the activity is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    public abstract B getViewBinding(LayoutInflater inflater, ViewGroup container);

    public void onBackPress() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets every subclass add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        Toolbox.hideSoftKeyboard(getActivity());

        DisplayHelper.setupRootView(binding.getRoot(), getActivity());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription made in onViewCreated ends with the view, so a view made again from
        // the back stack subscribes once.
        rxBusDisposable.dispose();
        Toolbox.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initControl();
        // The subscription comes after the three init steps, so handlers see a view already set up
        // by them.
        initRxBus();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract void initControl();

    private void initRxBus() {
        rxBusDisposable = RxBus.getInstance().subscribe(new CallBackRxBus(this));
    }

    public void openFile(File file) {
        if (getBaseActivity() != null)
            getBaseActivity().openFile(file);
    }

    /**
     * Defers to the interface default; subclasses override this to react to bus events.
     */
    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object data) {
        CallbackEventView.super.onReceivedEvent(rxBusType, data);
    }

    public void showDialogPasswordSafeBox(boolean isSetPassword) {
        if (getBaseActivity() != null)
            getBaseActivity().showDialogPasswordSafeBox(isSetPassword);
    }

    public void toast(String s) {
        if (getBaseActivity() != null) {
            getBaseActivity().toast(s);
        }
    }

    /**
     * Starts the switch from the value saved under id, false if none was saved, and writes every
     * toggle straight back under the same key.
     */
    public void setStageItemSwitch(ItemSetting itemSetting, String id) {

        itemSetting.setSwitchState(AppPrefs.getBoolean(id, false));

        itemSetting.setListener((enabled) -> {

            AppPrefs.putBoolean(id, enabled);
        });
    }
}
