/*
 * Settings section with one action: it deletes entries in the app cache directory and shows a
 * toast with how much was freed. The data and view hooks are empty, so only the click handler does
 * work.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.databinding.LayoutSettingCacheBinding;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.io.File;

public class SettingCacheFragment extends BaseFragment<LayoutSettingCacheBinding> {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initControl() {
        binding.itemCleanCache.setOnClickListener(this::onCleanCacheClick);
    }

    /**
     * Only direct children of the cache directory are removed. File.delete fails on non-empty
     * subfolders; the toast shows the size of what was deleted.
     */
    private void onCleanCacheClick(View view) {
        File dir = requireActivity().getCacheDir();
        long freed = 0;
        // listFiles returns null when the directory cannot be read. Both that case and an empty
        // directory skip the loop, and the toast reports zero.
        if(dir.listFiles() != null && dir.listFiles().length != 0) {
            for(File file: dir.listFiles()) {
                // Size is read before deleting because length returns 0 once the file is gone. For
                // example, a 2048-byte file and a 512-byte file, both deleted, give freed 2560.
                long size = file.length();
                if (file.delete()) freed += size;
            }
        }
        toast(getString(R.string.clear_cache_success, Toolbox.convertToStringRepresentation(freed)));
    }

    @Override
    public LayoutSettingCacheBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LayoutSettingCacheBinding.inflate(inflater, container, false);
    }
}
