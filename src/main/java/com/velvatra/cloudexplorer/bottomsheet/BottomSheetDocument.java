/*
 * Each action sheet in this package shows one item and reports the row the user taps; this one
 * shows a Document passed in as a Parcelable. newInstance stores the Document in the arguments and
 * keeps the callback only as a field of the instance. initData fills the header from the arguments
 * and sets the bookmark label. initView wires the rows, and onClick maps the tapped row's id to a
 * Config.FILE_ACTION for the callback, then dismisses the sheet.
 */
package com.velvatra.cloudexplorer.bottomsheet;

import org.koin.java.KoinJavaComponent;
import filetype.FileTypeResolver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetFileDetailBinding;
import com.velvatra.cloudexplorer.model.Document;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;


import kotlin.Lazy;

import java.io.File;

import app.media.FileUtilsKt;

import callback.ResultCallback;

public class BottomSheetDocument extends BaseBottomSheetDialogFragment<BottomsheetFileDetailBinding> implements View.OnClickListener {

    private ResultCallback<Config.FILE_ACTION> callBackListener;
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);

    private void initControl() {
        // The close icon goes to closeSheet rather than onClick, so closing never reaches the
        // callback; every other row shares onClick, which tells them apart by view id.
        binding.imvClose.setOnClickListener(this::closeSheet);
        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvCompress.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvShortcut.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvHide.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
    }

    private void closeSheet(View view) {
        dismiss();
    }

    /**
     * The Document travels in the arguments under "KEY_ITEM", which initData reads back; the
     * callback is set directly on the new fragment, so it exists only for this instance.
     */
    public static BottomSheetDocument newInstance(Document document, ResultCallback<Config.FILE_ACTION> callBackListener) {

        final Bundle args = new Bundle();
        args.putParcelable("KEY_ITEM", document);
        final BottomSheetDocument fragment = new BottomSheetDocument();
        fragment.callBackListener = callBackListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BottomsheetFileDetailBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater and container passed in are not used; the binding is inflated from the
        // context's LayoutInflater with no parent view.
        return BottomsheetFileDetailBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void initData() {
        if (getArguments() != null && getArguments().containsKey("KEY_ITEM")) {
            Document document = getArguments().getParcelable("KEY_ITEM");
            // The bookmark row's label depends on whether the document's path is already a
            // favorite, so one row can both add and remove a bookmark; the action sent on tap is
            // BOOK_MASK in both cases.
            if(globalViewModel.getValue().isFavorite(document.getPath())){
                binding.tvBookmark.setText(getString(R.string.remove_bookmask));
            }else {
                binding.tvBookmark.setText(getString(R.string.add_bookmark));
            }
            // The restore row is hidden for documents in every case, so the RESTORE case in
            // onClick cannot be reached from this sheet.
            binding.tvRestore.setVisibility(View.GONE);
            binding.tvName.setText(document.getDisplayName());
            // The size is read from a File built on the document's path, so it reflects the file
            // on disk when the sheet opens.
            binding.tvSize.setText(FileUtilsKt.formatSize(new File(document.getPath())));
            FileTypeResolver.setIcon(binding.ivIcon, document.getPath());
        }
    }

    @Override
    public void initView() {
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
