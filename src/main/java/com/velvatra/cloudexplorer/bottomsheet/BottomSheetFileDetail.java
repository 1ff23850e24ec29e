/*
 * Shows the name, size and icon of a File and offers actions on it, hiding or showing rows
 * according to where the file lives and what kind of file it is. Only the file's path is kept in
 * the arguments; initData rebuilds the File from that path and sets up the rows, and onClick turns
 * the tapped row's id into a Config.FILE_ACTION for the callback. The close icon is wired in
 * initView, while the action rows are wired only at the end of initData.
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

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetFileDetailBinding;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;


import kotlin.Lazy;

import java.io.File;

import app.media.FileUtilsKt;
import app.media.StorageSizes.StorageDirs;

import org.apache.commons.io.FilenameUtils;

import callback.ResultCallback;

import com.bumptech.glide.request.RequestOptions;

public class BottomSheetFileDetail extends BaseBottomSheetDialogFragment<BottomsheetFileDetailBinding> implements View.OnClickListener {

    /**
     * Set by newInstance, then replaced in initData by a File rebuilt from the path in the
     * arguments.
     */
    private File file;

    private ResultCallback<Config.FILE_ACTION> callBackListener;
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);

    private void initControl() {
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
        // Unlike the other sheets, this one also wires a decompress row, which onClick maps to
        // DECOMPRESS.
        binding.tvDeCompress.setOnClickListener(this);
    }

    private void closeSheet(View view) {
        dismiss();
    }

    /**
     * The file's path goes into the arguments so a sheet made again shows it; the callback exists
     * only as a field of this instance.
     */
    public static BottomSheetFileDetail newInstance(File file, ResultCallback<Config.FILE_ACTION> callBackListener) {
        BottomSheetFileDetail sheet = new BottomSheetFileDetail();
        sheet.file = file;
        Bundle arguments = new Bundle();
        arguments.putString("KEY_FILE_PATH", file.getPath());
        sheet.setArguments(arguments);
        sheet.callBackListener = callBackListener;
        return sheet;
    }

    @Override
    public BottomsheetFileDetailBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater and container passed in are not used; the binding is inflated from the
        // context's LayoutInflater with no parent view.
        return BottomsheetFileDetailBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void initData() {
        // requireArguments throws if no arguments were set, so the sheet must be created through
        // newInstance.
        file = new File(requireArguments().getString("KEY_FILE_PATH"));
        // If the path no longer exists, nothing is filled in and initControl below is never
        // reached, so none of the action rows respond; only the close icon, wired in initView,
        // still works.
        if (!file.exists()) return;
        // Hiding safe box, share and open-with here holds for the rest of this method: the
        // branches below only ever hide these rows again, never show them.
        if (file.isDirectory()) {
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvOpenWith.setVisibility(View.GONE);
        }
        // getName keeps the text after the last separator, so "/storage/x/report.pdf" shows as
        // "report.pdf".
        binding.tvName.setText(FilenameUtils.getName(file.getPath()));
        binding.tvSize.setText(FileUtilsKt.formatSize(file));
        if (globalViewModel.getValue().isFavorite(file.getPath())) {
            binding.tvBookmark.setText(getString(R.string.remove_bookmask));
        } else {
            binding.tvBookmark.setText(getString(R.string.add_bookmark));
        }

        // Images and videos get a thumbnail loaded by Glide and sized to 100 by 100 pixels, with a
        // default picture shown while it loads; every other type gets a static icon chosen from
        // the path.
        if (FileTypeResolver.isImage(file.getPath()) || FileTypeResolver.isVideo(file.getPath())) {
            Glide.with(this).load(file.getPath())
                    .apply(new RequestOptions().override(100, 100))
                    .placeholder(R.drawable.ic_picture_default)
                    .into(binding.ivIcon);
        }else  {
            FileTypeResolver.setIcon(binding.ivIcon, file.getPath());
        }
        // The test is a substring match on the whole path, so any path that contains the trash
        // directory's path counts, including files in folders nested inside it. Trash is checked
        // before the safe box, so a path that matches both is treated as trash.
        if (file.getPath().contains(StorageDirs.getTrashDir(getContext()))) {
            binding.tvMove.setVisibility(View.GONE);
            binding.tvCopy.setVisibility(View.GONE);
            binding.tvRename.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvCompress.setVisibility(View.GONE);
            binding.tvBookmark.setVisibility(View.GONE);
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvRestore.setVisibility(View.VISIBLE);
        } else if (file.getPath().contains(StorageDirs.getSafeBoxDir(getContext()))) {
            binding.tvMove.setVisibility(View.GONE);
            binding.tvCopy.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvBookmark.setVisibility(View.GONE);
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvRestore.setVisibility(View.VISIBLE);
        } else {
            binding.tvRestore.setVisibility(View.GONE);
            // For files outside trash and the safe box, the compress and decompress rows are shown
            // one at a time: a "zip" type offers decompress, anything else offers compress.
            if(FileTypeResolver.getFileType(file.getPath()).equals("zip")){
                binding.tvDeCompress.setVisibility(View.VISIBLE);
                binding.tvCompress.setVisibility(View.GONE);
            }else {
                binding.tvDeCompress.setVisibility(View.GONE);
                binding.tvCompress.setVisibility(View.VISIBLE);
            }
        }
        // The action rows are wired here rather than in initView, so they get listeners only when
        // the file exists.
        initControl();

    }

    @Override
    public void initView() {
        binding.imvClose.setOnClickListener(this::closeSheet);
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
        switch (v.getId()) {
            case R.id.tvCopy: {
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
            case R.id.tvProperties:
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
            case R.id.tvDeCompress: {
                callBackListener.onResult(Config.FILE_ACTION.DECOMPRESS);
                break;
            }
            case R.id.tvRestore: {
                callBackListener.onResult(Config.FILE_ACTION.RESTORE);
                break;
            }
        }
        // Every branch, including an id with no case, ends here, so the sheet closes after the
        // callback returns.
        dismiss();
    }
}
