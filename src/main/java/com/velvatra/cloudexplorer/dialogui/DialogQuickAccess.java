package com.velvatra.cloudexplorer.dialogui;

import org.koin.java.KoinJavaComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.DialogQuickAccessBinding;
import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.screen.main.MainViewModel;
import com.velvatra.cloudexplorer.screen.main.adapter.AddQuickAccessAdapter;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;


import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Lets the user pick quick access entries. Choices stay in the adapter until Done stores them
 * through MainViewModel and broadcasts them.
 */
public class DialogQuickAccess extends BaseDialogFragment<DialogQuickAccessBinding> {

    private MainViewModel viewModel;
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    private AddQuickAccessAdapter adapter;

    private void onCancelClick(View view) {
        dismiss();
    }

    void onAddDatas(List listQuick) {
        adapter.addDatas(listQuick);
    }

    private void onDoneClick(View view) {
        viewModel.setQuickAccessAdded(adapter.getList());
        RxBusHelper.sendUpdateQuickAccess(adapter.getList());
        dismiss();
    }

    /**
     * The Pair's first value is the title id and its second the size. Every entry with that
     * title id is updated, not only the first.
     */
    void onSizeUpdate(Pair<Integer, Long> pairTypeSize) {
        List<FileData> listData = adapter.getList();
        for (int i = 0; i < listData.size(); i++) {
            FileData data = listData.get(i);
            if (data.getTitleId() == pairTypeSize.getFirst()) {
                data.setSize(pairTypeSize.getSecond());
                adapter.updateData(i, data);
            }
        }
    }

    @Override
    public void initData() {
        // Uses viewModel and adapter, so both must already be assigned by initView when this runs.
        globalViewModel.getValue().getPairTypeSizeLiveData().observe((getViewLifecycleOwner()), this::onSizeUpdate);
        viewModel.getAllQuickAccess();

        viewModel.getListQuickAccess().observe(this, this::onAddDatas);

        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnDone.setOnClickListener(this::onDoneClick);
    }

    @Override
    public void initView() {
        Toolbox.hideSoftKeyboard(getActivity());
        // Scoped to the dialog: the full list it shows must not reach the home grid, which
        // observes the activity's list.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        adapter = new AddQuickAccessAdapter(new ArrayList<>(), getContext());
        binding.rcv.setAdapter(adapter);
    }

    @Override
    public DialogQuickAccessBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogQuickAccessBinding.inflate(LayoutInflater.from(getContext()));
    }
}
