/*
 * Shows a file's properties for a path passed through the arguments: name, full path, type, last
 * modified time and size. initView fills the fields from the File only if it exists, and initData
 * wires the buttons; tapping the path copies it. Cancel and Done both just close the dialog.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogPropertiesBinding;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.io.File;

import app.media.FileUtilsKt;
import app.media.StorageSizes;

import org.apache.commons.io.FilenameUtils;

public class DialogProperties extends BaseDialogFragment<DialogPropertiesBinding> {
    public static DialogProperties newInstance(String filePath) {
        DialogProperties dialogProperties = new DialogProperties();
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments so the path survives the system recreating the dialog.
        bundle.putString("KEY_FILE_PATH", filePath);
        dialogProperties.setArguments(bundle);
        return dialogProperties;
    }

    private void onCopyClick(View view) {
        Toolbox.copyText(getContext(), binding.tvPath.getText().toString());
        Toast.makeText(getContext(), getString(R.string.copy), Toast.LENGTH_SHORT).show();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDoneClick(View view) {
        dismiss();
    }

    @Override
    public void initData() {
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnDone.setOnClickListener(this::onDoneClick);
        binding.tvPath.setOnClickListener(this::onCopyClick);
    }

    @Override
    public void initView() {
        // With no argument or a missing file, every field keeps its layout default.
        if (getArguments() != null && getArguments().containsKey("KEY_FILE_PATH")) {
            String filePath = getArguments().getString("KEY_FILE_PATH");
            File file = new File(filePath);
            if (file.exists()) {
                // The base name drops the folder and the extension, so "/docs/report.pdf" shows
                // "report".
                binding.tvName.setText(FilenameUtils.getBaseName(file.getPath()));
                binding.tvPath.setText(file.getPath());
                String rootStorage = StorageSizes.StorageDirs.ExternalRoot;
                // Paths inside the trash or safe box folders keep their name but hide the path row
                // and its title.
                if (file.getPath().contains(StorageSizes.StorageDirs.getTrashDir(getContext())) || file.getPath().contains(StorageSizes.StorageDirs.getSafeBoxDir(getContext()))) {
                    binding.tvPath.setVisibility(View.GONE);
                    binding.tvPathTitle.setVisibility(View.GONE);
                }

                String extension = FileUtilsKt.getMimeType(file);
                if (extension.equals("*/*")) {
                    extension = FilenameUtils.getExtension(file.getPath());
                }

                if (file.isDirectory()) {
                    extension = getString(R.string.folder);
                }

                if (extension.isEmpty()) {
                    extension = getString(R.string.undefined);
                }
                binding.tvType.setText(extension);
                binding.tvLastModified.setText(Toolbox.convertTimeStampToDate(file.lastModified()));
                binding.tvSize.setText(FileUtilsKt.formatSize(file));
            }
        }
    }

    @Override
    public DialogPropertiesBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogPropertiesBinding.inflate(LayoutInflater.from(getContext()));
    }
}
