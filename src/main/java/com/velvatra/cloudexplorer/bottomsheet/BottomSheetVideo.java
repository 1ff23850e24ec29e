/*
 * Shows an action sheet for one video and hands the chosen action back to the caller as a
 * FILE_ACTION value. newInstance puts the Video into the arguments under KEY_ITEM and keeps the
 * callback in a field. initData fills in the name, a duration on the size line, a Glide thumbnail,
 * and a bookmark label taken from the shared GlobalViewModel. onClick reports the action for the
 * tapped row and then closes the sheet; unlike the recent-file sheet, there is no extract action.
 */
package com.velvatra.cloudexplorer.bottomsheet;


import org.koin.java.KoinJavaComponent;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetFileDetailBinding;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.utils.Config.FILE_ACTION;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import callback.ResultCallback;

public class BottomSheetVideo extends BaseBottomSheetDialogFragment<BottomsheetFileDetailBinding> implements View.OnClickListener {
    /**
     * Koin resolves the view model lazily, on the first getValue() call in initData.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    /**
     * Lives only on the instance built by newInstance. It is not written to the arguments, so a
     * recreated sheet has null here.
     */
    private ResultCallback<FILE_ACTION> callBackListener;

    public static BottomSheetVideo newInstance(Video video, ResultCallback<FILE_ACTION> callBackListener) {
        BottomSheetVideo fragment = new BottomSheetVideo();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM", video);
        fragment.setArguments(bundle);
        fragment.callBackListener = callBackListener;
        return fragment;
    }

    @Override
    public void initData() {
        // With no KEY_ITEM argument, the sheet keeps the layout's default texts and image.
        if (getArguments() == null || !getArguments().containsKey("KEY_ITEM")) return;

        Video video = getArguments().getParcelable("KEY_ITEM");

        // The label only reflects the favorite state. onClick reports BOOK_MASK either way, and
        // the callback decides whether to add or remove.
        if (globalViewModel.getValue().isFavorite(video.getPath())) {
            binding.tvBookmark.setText(getString(R.string.remove_bookmask));
        } else binding.tvBookmark.setText(getString(R.string.add_bookmark));


        // The name comes from getName(), and the tvSize view is reused below for the duration
        // rather than a file size.
        binding.tvName.setText(video.getName());
        // Restore is hidden. A null or non-numeric duration leaves the size line empty.
        // Integer division truncates, so "125999" becomes 125 seconds.
        binding.tvRestore.setVisibility(View.GONE);
        // duration is stored in milliseconds
        try {
            binding.tvSize.setText(Toolbox.convertToHourTime(Integer.parseInt(video.getDuration()) / 1000));
        } catch (NumberFormatException e) {
            binding.tvSize.setText("");
        }
        // Glide loads the image for the video path into the icon view asynchronously, using the
        // fragment's context.
        Glide.with(getContext()).load(video.getPath()).into(binding.ivIcon);
    }


    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {
        // Closing through this button skips the callback entirely.
        binding.imvClose.setOnClickListener(v -> dismiss());

        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        // tvDeCompress gets no listener on this sheet and keeps whatever visibility the layout
        // gives it, and onClick has no DECOMPRESS case.
        binding.tvCompress.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvShortcut.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvHide.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
    }

    /**
     * Lint flags a switch over R.id values because they are not always compile-time constants, so
     * the warning is silenced here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // No listener, as on a sheet the system made again after a rotation, means no action;
        // the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }

        // A view id without a case reports nothing and still reaches the dismiss below.
        switch (v.getId()) {
            case R.id.tvShare:
                callBackListener.onResult(FILE_ACTION.SHARE);
                break;
            case R.id.tvCopy:
                callBackListener.onResult(FILE_ACTION.COPY);
                break;
            case R.id.tvHide:
                callBackListener.onResult(FILE_ACTION.HIDE);
                break;
            case R.id.tvBookmark:
                callBackListener.onResult(FILE_ACTION.BOOK_MASK);
                break;
            case R.id.tvProperties:
                callBackListener.onResult(FILE_ACTION.PROPERTIES);
                break;
            case R.id.tvDelete:
                callBackListener.onResult(FILE_ACTION.DELETE);
                break;
            case R.id.tvShortcut:
                callBackListener.onResult(FILE_ACTION.SHORT_CUT);
                break;
            case R.id.tvRestore:
                callBackListener.onResult(FILE_ACTION.RESTORE);
                break;
            case R.id.tvMove:
                callBackListener.onResult(FILE_ACTION.MOVE);
                break;
            case R.id.tvCompress:
                callBackListener.onResult(FILE_ACTION.COMPRESS);
                break;
            case R.id.tvOpenWith:
                callBackListener.onResult(FILE_ACTION.OPEN_WITH);
                break;
            case R.id.tvSafeBox:
                callBackListener.onResult(FILE_ACTION.SAFE_BOX);
                break;
            case R.id.tvRename:
                callBackListener.onResult(FILE_ACTION.RENAME);
                break;

        }
        // The sheet is dismissed after the callback returns, on every path through the switch.
        dismiss();
    }

    @Override
    public BottomsheetFileDetailBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Ignores the inflater and container passed in and inflates from getContext() with no
        // parent view.
        return BottomsheetFileDetailBinding.inflate(LayoutInflater.from(getContext()));
    }
}
