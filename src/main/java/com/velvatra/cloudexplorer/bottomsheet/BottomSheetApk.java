/*
 * Shows an action menu for one APK file as a bottom sheet and reports the tapped row as a
 * Config.FILE_ACTION to the caller's callback. The APK travels in the fragment arguments and the
 * callback in a field that only newInstance sets. initData fills the icon and name and asks
 * GlobalViewModel whether the APK's path is a favorite, which decides whether the bookmark row
 * reads add or remove. That row reports BOOK_MASK in both cases, so the caller decides the toggle.
 * Every row tap ends by dismissing the sheet.
 */
package com.velvatra.cloudexplorer.bottomsheet;


import org.koin.java.KoinJavaComponent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetApkBinding;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import callback.ResultCallback;

public class BottomSheetApk extends BaseBottomSheetDialogFragment<BottomsheetApkBinding> implements View.OnClickListener {

    /**
     * Not saved with the arguments, so it is null on a fragment recreated without newInstance.
     */
    private ResultCallback<Config.FILE_ACTION> callBackListener;

    /**
     * Koin resolves the view model on the first getValue, here in initData, not when the fragment
     * is constructed.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);

    /**
     * KEY_ITEM is the key initData reads back; the apk must be non-null, because initData
     * dereferences it whenever the key is present.
     */
    public static BottomSheetApk newInstance(Apk apk, ResultCallback<Config.FILE_ACTION> listener){
        BottomSheetApk fragment = new BottomSheetApk();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM",apk);
        fragment.setArguments(bundle);
        fragment.callBackListener = listener;
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments()!=null && getArguments().containsKey("KEY_ITEM")){
            Apk apk = getArguments().getParcelable("KEY_ITEM");
            // The favorite state is read once, when the data loads, and is not observed, so the
            // label keeps that reading until the sheet is opened again.
            if (globalViewModel.getValue().isFavorite(apk.getPath())){
                binding.tvBookmark.setText(getString(R.string.remove_bookmask));
            }else
                binding.tvBookmark.setText(getString(R.string.add_bookmark));
            binding.imv.setImageDrawable(apk.getIcon());
            binding.tvName.setText(apk.getName());
        }

    }

    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {
        // Close skips onClick, so the callback hears nothing when the user backs out this way.
        binding.imvClose.setOnClickListener(v -> dismiss());

        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvCompress.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
    }

    @Override
    public BottomsheetApkBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates an unattached view from a fresh inflater for the fragment's context, without
        // using the inflater and container passed in.
        return BottomsheetApkBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {

        // No listener, as on a sheet the system made again after a rotation, means no action;
        // the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }

        // The bookmark row sends BOOK_MASK whatever its label says. An unlisted id sends no action
        // but still falls through to dismiss, and dismiss always comes after the callback.
        switch (v.getId()){
            case R.id.tvMove:
                callBackListener.onResult(Config.FILE_ACTION.MOVE);
                break;
            case R.id.tvCopy:
                callBackListener.onResult(Config.FILE_ACTION.COPY);
                break;
            case R.id.tvRename:
                callBackListener.onResult(Config.FILE_ACTION.RENAME);
                break;
            case R.id.tvCompress:
                callBackListener.onResult(Config.FILE_ACTION.COMPRESS);
                break;
            case R.id.tvBookmark:
                callBackListener.onResult(Config.FILE_ACTION.BOOK_MASK);
                break;
            case R.id.tvSafeBox:
                callBackListener.onResult(Config.FILE_ACTION.SAFE_BOX);
                break;
            case R.id.tvDelete:
                callBackListener.onResult(Config.FILE_ACTION.DELETE);
                break;
            case R.id.tvProperties:
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
        }
        dismiss();
    }
}
