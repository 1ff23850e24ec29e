/*
 * Shows an action sheet for one recent file and hands the chosen action back to the caller as a
 * FILE_ACTION value. newInstance puts the RecentFile into the arguments under KEY_ITEM and keeps
 * the callback in a field. initData reads the file back to fill in the name, size, icon and
 * bookmark label, using the shared GlobalViewModel for the label. onClick reports the action for
 * the tapped row and then closes the sheet.
 */
package com.velvatra.cloudexplorer.bottomsheet;

import org.koin.java.KoinJavaComponent;
import filetype.FileTypeResolver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetFileDetailBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.utils.Config.FILE_ACTION;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import callback.ResultCallback;

public class BottomSheetRecentFile extends BaseBottomSheetDialogFragment<BottomsheetFileDetailBinding> implements View.OnClickListener {
    /**
     * Koin resolves the view model lazily, on the first getValue() call, which happens in initData
     * when the bookmark label is chosen.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    /**
     * Set only by newInstance and kept outside the arguments bundle, so a fragment created any
     * other way holds null here.
     */
    private ResultCallback<FILE_ACTION> callBackListener;

    public static BottomSheetRecentFile newInstance(RecentFile recentFile, ResultCallback<FILE_ACTION> callBackListener) {
        BottomSheetRecentFile fragment = new BottomSheetRecentFile();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM", recentFile);
        fragment.setArguments(bundle);
        fragment.callBackListener = callBackListener;
        return fragment;
    }

    @Override
    public void initData() {
        // Without a KEY_ITEM argument nothing is filled in, and the views keep whatever the layout
        // defines.
        if (getArguments() == null || !getArguments().containsKey("KEY_ITEM")) {
            return;
        }
        RecentFile recentFile = getArguments().getParcelable("KEY_ITEM");

        // The label reflects the current favorite state of the path. The click itself only reports
        // BOOK_MASK, so the callback's owner decides whether to add or remove.
        if (globalViewModel.getValue().isFavorite(recentFile.getPath())) {
            binding.tvBookmark.setText(getString(R.string.remove_bookmask));
        } else binding.tvBookmark.setText(getString(R.string.add_bookmark));

        // the extract action is shown for zip files only
        if(FileTypeResolver.getFileType(recentFile.getPath()).equals("zip")){
            binding.tvDeCompress.setVisibility(View.VISIBLE);
        }
        else{
            binding.tvDeCompress.setVisibility(View.GONE);
        }

        // The restore row stays hidden on this sheet, whatever the file is.
        binding.tvRestore.setVisibility(View.GONE);

        binding.tvName.setText(recentFile.getDisplayName());
        // The size line shows the file size as formatted by Toolbox rather than the raw number.
        binding.tvSize.setText(Toolbox.convertToStringRepresentation(recentFile.getSize()));

        FileTypeResolver.setIcon(binding.ivIcon, recentFile.getPath());
    }


    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {
        // The close button dismisses directly, so it never reaches the callback.
        binding.imvClose.setOnClickListener(v -> dismiss());

        // All action rows share onClick, which tells them apart by view id.
        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvCompress.setOnClickListener(this);
        binding.tvDeCompress.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvShortcut.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvHide.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);

    }

    /**
     * Lint reports a switch over R.id values because they are not always compile-time constants,
     * so the warning is suppressed here.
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

        // Each id maps to exactly one FILE_ACTION. A view id with no case reports nothing and
        // still falls through to the dismiss below.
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
            case R.id.tvDeCompress:
                callBackListener.onResult(FILE_ACTION.DECOMPRESS);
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
        // Runs after the callback returns, so the sheet closes only once the action has been
        // reported.
        dismiss();
    }

    @Override
    public BottomsheetFileDetailBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The supplied inflater and container are ignored. The binding is inflated from the
        // fragment context with no parent.
        return BottomsheetFileDetailBinding.inflate(LayoutInflater.from(getContext()));
    }
}
