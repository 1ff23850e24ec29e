/*
 * Lets the user browse folders starting at the external storage root and return the chosen folder
 * to the caller. Navigation is a stack of paths held in StorageViewModel: opening a folder pushes
 * its path, and the stack observer reloads the folder list for the top path and rebuilds the
 * breadcrumb bar. Back clears an active selection, leaves the screen at the root, or pops one
 * level. "Move here" returns the current folder under DATA_RESULT and finishes. Scroll positions
 * are kept per folder in a Bundle under the view model's key. initControl relies on initView
 * having created the view model and both adapters.
 */
package com.velvatra.cloudexplorer.screen.selectFolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.adapter.FolderManagerAdapter;
import com.velvatra.cloudexplorer.adapter.PathFolderAdapter;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.databinding.ActivitySelectFolderBinding;
import com.velvatra.cloudexplorer.viewmodel.StorageViewModel;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import prefs.AppPrefs;

import app.media.StorageSizes;

import org.apache.commons.io.FilenameUtils;

public class SelectFolderActivity extends BaseActivity<ActivitySelectFolderBinding> implements View.OnClickListener {

    private StorageViewModel storageViewModel;
    /**
     * Key of the result extra that holds the path of the folder the user settled on.
     */
    public static final String DATA_RESULT = "data result";
    private FolderManagerAdapter fileManagerAdapter;
    private PathFolderAdapter pathFolderAdapter;
    /**
     * Maps the view model's per-folder key to the saved layout state of the folder list; it is
     * written in folderOpened and read in updateAdapter.
     */
    private Bundle listPosition = new Bundle();
    @Override
    public void initControl() {
        binding.ivClose.setOnClickListener(this);
        binding.tvMoveHere.setOnClickListener(this);
        // Every change to the stack, including the root pushed in initView, reloads the list
        // through undoStackChanged.
        storageViewModel.getStackFolderUndo().observe(this, this::undoStackChanged);
        pathFolderAdapter.setItemClickListener(this::folderPicked);
        fileManagerAdapter.setItemClickListener(this::folderOpened);

    }

    public Unit folderOpened(File file) {
        // Only a folder can be the destination; a tapped file is not opened.
        if (!file.isDirectory()) {
            // The click listener expects a Unit result; null is returned on every path.
            return null;
        }
        // Remember the scroll state of the current folder before opening the next one
        Parcelable recyclerViewState = Objects.requireNonNull(binding.rcvFolder.getLayoutManager()).onSaveInstanceState();
        // The key is read before pushDataUndo changes the stack, so the saved state is stored
        // under the key of the folder being left.
        listPosition.putParcelable(storageViewModel.getKeyBundleStageRcv(), recyclerViewState);
        storageViewModel.pushDataUndo(file.getPath());
        return null;
    }

    private Unit folderPicked(String string) {
        // A breadcrumb jump is allowed only while no folders are selected; otherwise the tap does
        // nothing.
        List<File> lstFolderSelected = storageViewModel.getLstFolderSelected().getValue();
        if (lstFolderSelected == null || lstFolderSelected.isEmpty())
            storageViewModel.goToFolder(string);
        return null;
    }

    public void undoStackChanged(Stack<String> data) {
        // An empty stack leaves the list and breadcrumbs as they were.
        if (!data.empty()) {
            updateAdapter(data.peek());
            // The copy follows the stack's order from bottom to top, so the breadcrumbs run from
            // the root to the current folder, and scrolling to the last one brings the current
            // folder into view.
            ArrayList<String> dataFilter = new ArrayList<>(data);
            pathFolderAdapter.clear();
            pathFolderAdapter.addAll(dataFilter);
            binding.rcvFolderPath.scrollToPosition(dataFilter.size() - 1);
        }
    }

    @Override
    public void initView() {
        storageViewModel = new ViewModelProvider(this).get(StorageViewModel.class);

        fileManagerAdapter = new FolderManagerAdapter(this, new ArrayList<>(), false);
        binding.rcvFolder.setAdapter(fileManagerAdapter);

        pathFolderAdapter = new PathFolderAdapter(this, new ArrayList<>());
        binding.rcvFolderPath.setAdapter(pathFolderAdapter);

        // Seeds the stack so the first observer callback lists the root. A re-created screen keeps
        // the retained stack.
        if (storageViewModel.getStackFolderUndo().getValue().empty()) {
            storageViewModel.pushDataUndo(StorageSizes.StorageDirs.ExternalRoot);
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: an active selection is cleared first, then the root exits the screen,
        // and anywhere else goes up one level.
        List<File> list = storageViewModel.getLstFolderSelected().getValue();
        if (list != null && !list.isEmpty()) {
            storageViewModel.cleanStackSelected();
        } else if (storageViewModel.getCurrentFolder().equals(StorageSizes.StorageDirs.ExternalRoot)) {
            super.onBackPressed();
        } else {
            storageViewModel.popDataStack(true);
        }
    }

    private void updateAdapter(String path) {
        fileManagerAdapter.clear();
        // listFiles returns null when the path is not a readable directory. The early return
        // leaves the cleared list showing the empty icon with the title unchanged.
        File[] list = new File(path).listFiles();
        if (list == null) {
            binding.ivEmptyFolder.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<File> list1 = new ArrayList<>();
        // When the "show hidden file" preference is true every entry is kept; otherwise hidden
        // entries are dropped. The default is false.
        boolean isHide = AppPrefs.getBoolean("show hidden file", false);

        for (File item : list) {
            if (isHide)
                list1.add(item);
            else if (!item.isHidden()) {
                list1.add(item);
            }
        }

        Collections.sort(list1, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Plain String comparison is case-sensitive and mixes files with folders, so "Zed"
                // sorts before "apple".
                return o1.getName().compareTo(o2.getName());
            }
        });

        fileManagerAdapter.addAll(list1);
        ArrayList<File> totalFiles = new ArrayList<>(list1);
        // A separate copy is posted, so the view model's list does not share the adapter's list.
        storageViewModel.getTotalFileInFolder().postValue(totalFiles);

        // Brings back the scroll position saved under this folder's key when it was left, so going
        // back to a folder restores its place.
        Parcelable recyclerViewState = listPosition.getParcelable(storageViewModel.getKeyBundleStageRcv());
        Objects.requireNonNull(binding.rcvFolder.getLayoutManager()).onRestoreInstanceState(recyclerViewState);

        // getName keeps the whole last segment, e.g. "/storage/My.Docs" shows "My.Docs".
        String title = storageViewModel.getCurrentFolder().equals(StorageSizes.StorageDirs.ExternalRoot) ? getString(R.string.internal_storage) : FilenameUtils.getName(storageViewModel.getCurrentFolder());
        binding.tvTitle.setText(title);

        // Checked after filtering, so a folder that holds only hidden files shows as empty while
        // hidden files are off.
        binding.ivEmptyFolder.setVisibility(fileManagerAdapter.list.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_move_here) {
            // The result is the folder currently on top of the stack, not a folder selected in the
            // list.
            setResult(RESULT_OK, new Intent().putExtra(DATA_RESULT, storageViewModel.getCurrentFolder()));
            finish();
        }
    }

    @Override
    public ActivitySelectFolderBinding getViewBinding() {
        return ActivitySelectFolderBinding.inflate(LayoutInflater.from(this));
    }
}
