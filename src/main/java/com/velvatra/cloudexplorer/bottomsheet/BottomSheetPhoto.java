/*
 * Offers file actions for a photo that is identified only by its path string. The path goes into
 * the arguments under "KEY_ITEM", and the callback is kept as a field on the instance. initData
 * uses the path only to choose the bookmark label and hides the rename row, so nothing else about
 * the photo is shown. initView wires every row to onClick, which sends the matching
 * Config.FILE_ACTION to the callback and then dismisses the sheet.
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
import com.velvatra.cloudexplorer.databinding.BottomsheetPhotoBinding;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import callback.ResultCallback;

public class BottomSheetPhoto extends BaseBottomSheetDialogFragment<BottomsheetPhotoBinding> implements  View.OnClickListener{

    private ResultCallback<Config.FILE_ACTION> callBackListener;
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    private void initControl(){
        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener( this);
        binding.tvCopy.setOnClickListener( this);
        binding.tvRename.setOnClickListener( this);
        binding.tvShare.setOnClickListener( this);
        binding.tvCompress.setOnClickListener(  this);
        binding.tvBookmark.setOnClickListener(  this);
        binding.tvShortcut.setOnClickListener(  this);
        binding.tvDelete.setOnClickListener(  this);
        binding.tvSafeBox.setOnClickListener(  this);
        binding.tvHide.setOnClickListener( this);
        binding.tvProperties.setOnClickListener( this);
        binding.tvRestore.setOnClickListener( this);
    }
    /**
     * Only the path is stored in the arguments; the callback lives on this instance and is not
     * part of them.
     */
    public static BottomSheetPhoto newInstance(String imagePath, ResultCallback<Config.FILE_ACTION> callBack) {
        final BottomSheetPhoto fragment = new BottomSheetPhoto();
        final Bundle args = new Bundle();
        args.putString("KEY_ITEM", imagePath);
        fragment.setArguments(args);
        fragment.callBackListener = callBack;
        return fragment;
    }

    @Override
    public BottomsheetPhotoBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater and container passed in are not used; the binding is inflated from the
        // context's LayoutInflater with no parent view.
        return BottomsheetPhotoBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {
        if (getArguments() != null && getArguments().containsKey("KEY_ITEM")) {
            String imagePath = getArguments().getString("KEY_ITEM");
            // The favorite check uses the raw path string, so the label switches between add and
            // remove bookmark, while a tap always sends BOOK_MASK.
            if(globalViewModel.getValue().isFavorite(imagePath)){
                binding.tvBookmark.setText(getString(R.string.remove_bookmask));
            }else {
                binding.tvBookmark.setText(getString(R.string.add_bookmark));
            }
            // Rename is hidden only when a path argument is present, so the RENAME case in onClick
            // can be reached only on a sheet created without one.
            binding.tvRename.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Unlike the file-detail sheet, the rows are wired here whether or not a path argument
        // exists.
        initControl();
    }

    @Override
    public void onClick(View v) {
        // No listener, as on a sheet the system made again after a rotation, means no action;
        // the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }
        // Any id without a case here sends nothing and falls through to the dismiss below.
        switch (v.getId()){
            case R.id.tvCopy:{
                callBackListener.onResult(Config.FILE_ACTION.COPY);
                break;
            }
            case R.id.tvMove:
                callBackListener.onResult(Config.FILE_ACTION.MOVE);
                break;
            case R.id.tvOpenWith:
                callBackListener.onResult(Config.FILE_ACTION.OPEN_WITH);
                break;
            case R.id.tvRename:
                callBackListener.onResult(Config.FILE_ACTION.RENAME);
                break;
            case R.id.tvShare:
                callBackListener.onResult(Config.FILE_ACTION.SHARE);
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
            case R.id.tvShortcut:
                callBackListener.onResult(Config.FILE_ACTION.SHORT_CUT);
                break;
            case R.id.tvDelete:
                callBackListener.onResult(Config.FILE_ACTION.DELETE);
                break;
            case R.id.tvHide:
                callBackListener.onResult(Config.FILE_ACTION.HIDE);
                break;
            case R.id.tvProperties:{
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
            }
            case R.id.tvRestore:{
                callBackListener.onResult(Config.FILE_ACTION.RESTORE);
                break;
            }
        }
        // Every branch, including an id with no case, ends here, so the sheet closes after the
        // callback returns.
        dismiss();
    }
}
