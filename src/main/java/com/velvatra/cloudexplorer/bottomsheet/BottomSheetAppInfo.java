/*
 * Shows actions for an installed app (open, share, store page, backup, uninstall, properties) as a
 * bottom sheet and reports the tapped one as a Config.FILE_ACTION to the caller's callback. The
 * AppInfo travels in the fragment arguments and initData also keeps it in a field; the callback is
 * a field that only newInstance sets. initData hides the backup row when a backup APK named after
 * the app's label already exists on external storage, and hides the backup, uninstall and store
 * rows when bit 0 of the app's flags is set. Every row tap ends by dismissing the sheet.
 */
package com.velvatra.cloudexplorer.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetAppInfoBinding;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.entities.application.AppManager;

import java.io.File;

import callback.ResultCallback;

public class BottomSheetAppInfo extends BaseBottomSheetDialogFragment<BottomsheetAppInfoBinding> implements View.OnClickListener {

    /**
     * Held only in memory and not in the arguments, so it is null after the system recreates the
     * fragment.
     */
    private ResultCallback<Config.FILE_ACTION> callBackListener;

    public static BottomSheetAppInfo newInstance(AppManager.AppInfo item, ResultCallback<Config.FILE_ACTION> listener){
        BottomSheetAppInfo fragment = new BottomSheetAppInfo();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM",item);
        fragment.setArguments(bundle);
        fragment.callBackListener = listener;
        return fragment;
    }
    /**
     * Null until initData runs, and stays null if the arguments lack KEY_ITEM.
     */
    private AppManager.AppInfo item;
    @Override
    public void initData() {
        if (getArguments()!=null && getArguments().containsKey("KEY_ITEM")){
            item = getArguments().getParcelable("KEY_ITEM");
            binding.tvName.setText(item.label);
            // requireActivity throws unless the fragment is attached, so initData must run while
            // it is attached.
            Context context = requireActivity();
            // hide backup when a backed-up apk of this app already exists
            String backupPath = context.getString(R.string.app_name) + File.separator + "BackupApk" + File.separator + item.label + ".apk";
            // The relative path resolves under the external storage root; a label Maps gives
            // root/app_name/BackupApk/Maps.apk. A label that contains a separator adds directory
            // levels to that path.
            if(new File(Environment.getExternalStorageDirectory().getPath(), backupPath).exists()){
                binding.tvBackup.setVisibility(View.GONE);
            }
            // Tests the lowest bit of flags. Flags 3 hides the three rows, flags 2 leaves them.
            if((item.flags&1)==1){
                // These hides come after the backup check, so backup stays hidden if either test
                // fires; nothing here makes a row visible again.
                binding.tvBackup.setVisibility(View.GONE);
                binding.tvUninstall.setVisibility(View.GONE);
                binding.tvPlayStore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {
        // Close dismisses directly and never reaches the callback.
        binding.imvClose.setOnClickListener(v -> dismiss());
        binding.tvShare.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
        binding.tvPlayStore.setOnClickListener(this);
        binding.tvUninstall.setOnClickListener(this);
        binding.tvOpen.setOnClickListener(this);
        binding.tvBackup.setOnClickListener(this);
    }

    @Override
    public BottomsheetAppInfoBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates an unattached view from a fresh inflater for the fragment's context; the
        // parameters passed in are unused.
        return BottomsheetAppInfoBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {

        // No listener, as on a sheet the system made again after a rotation, means no action;
        // the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }

        // The tvOpen row reports OPEN_WITH. Rows set to GONE cannot be tapped, so for flagged apps
        // only open, share and properties can reach this switch. The callback runs before dismiss.
        switch (v.getId()){
            case R.id.tvOpen:
                callBackListener.onResult(Config.FILE_ACTION.OPEN_WITH);
                break;
            case R.id.tvShare:
                callBackListener.onResult(Config.FILE_ACTION.SHARE);
                break;
            case R.id.tvPlayStore:
                callBackListener.onResult(Config.FILE_ACTION.PLAY_STORE);
                break;
            case R.id.tvBackup:
                callBackListener.onResult(Config.FILE_ACTION.BACKUP);
                break;
            case R.id.tvUninstall:
                callBackListener.onResult(Config.FILE_ACTION.UNINSTALL);
                break;
            case R.id.tvProperties:
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
        }
        dismiss();
    }
}
