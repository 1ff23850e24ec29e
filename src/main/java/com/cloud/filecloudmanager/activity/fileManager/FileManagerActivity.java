/*
 * Lets the user browse device storage folder by folder, pick files, and return the chosen paths to
 * the caller. Browsing state lives in FileManagerViewModel. Posting to currentPath triggers
 * reloadFiles, whose fileList result replaces the adapter's items, and allSelected drives the
 * select-all icon and the selection. The activity owns selectedFiles, which the adapter reads to
 * mark rows. onItemClick updates that list, and onSelectionChanged swaps between the normal and
 * selection toolbars and redraws the rows. The intent action "multi choose" allows several files;
 * otherwise each new pick replaces the previous one. The done button returns the list under "list
 * file select" with RESULT_OK.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.auth.callbacks.BaseActivity2;
import app.databinding.ToolbarListBinding;
import prefs.AppPrefs;

import com.velvatra.cloudexplorer.R;

import filemanager.FileItem;
import filemanager.FileManagerViewModel;

import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends BaseActivity2<ViewBinding> {
    public static final int defaultMode = 0;
    public FileManagerViewModel viewModel;
    public FileAdapter adapter;
    public ActionMenuItemView selectButton;
    /**
     * Mirrors the last value applied by setAllSelected; the select button toggles relative to it.
     */
    public boolean allSelected;
    public String currentTitle;
    public boolean openFileMode;

    /**
     * Shared with the adapter by reference, so changes made here show on the next refreshItems.
     */
    public ArrayList<String> selectedFiles = new ArrayList<>();
    public boolean multiChoose;

    @Override
    public final void initData() {
        // The adapter starts empty; the fileList observer set up in initView replaces its list.
        adapter = new FileAdapter(new ArrayList<FileItem>(), selectedFiles, new FileAdapter.ItemClickListener() {
        });
        ((ToolbarListBinding) binding).recyclerView.setAdapter(adapter);
        // Posting the storage root triggers the currentPath observer, which loads that folder.
        viewModel.currentPath.postValue(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public final void initListener() {
        // Posts the opposite of the current state; the allSelected observer then applies it.
        selectButton.setOnClickListener(view -> viewModel.allSelected.postValue(!allSelected));
        ((ToolbarListBinding) binding).button.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("list file select", selectedFiles));
            finish();
        });
        ((ToolbarListBinding) binding).selectionToolbar.setNavigationOnClickListener(view -> {
            // Clears the ticks, then posts false so onAllSelected also resets the icon and hides
            // the selection toolbar.
            selectedFiles.clear();
            viewModel.allSelected.postValue(false);
        });
        ((ToolbarListBinding) binding).toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public final void initView() {
        // A missing or different action leaves both flags false, which means single-file picking.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            multiChoose = getIntent().getAction().equals("multi choose");
            openFileMode = getIntent().getAction().equals("open file");
        }
        setSupportActionBar(((ToolbarListBinding) binding).toolbar);
        viewModel = new ViewModelProvider(this).get(FileManagerViewModel.class);
        // Every posted path reloads the files, and the new fileList then replaces the adapter's
        // whole list.
        viewModel.currentPath.observe(this, path -> viewModel.reloadFiles(path));
        viewModel.fileList.observe(this, items -> {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        });
        viewModel.allSelected.observe(this, this::onAllSelected);
        ((ToolbarListBinding) binding).selectionToolbar.inflateMenu(R.menu.menu_select_all_file);
        setToolbarTitle(getResources().getString(R.string.internal_storage));
        // Looked up only after the menu has been inflated into the selection toolbar.
        selectButton = ((ToolbarListBinding) binding).selectionToolbar.findViewById(R.id.action_select);
        // initData uses the viewModel created above, so it runs at the end of initView.
        initData();
    }

    @SuppressLint("RestrictedApi")
    public void setAllSelected(boolean selected) {
        allSelected = selected;
        // Shows a checked circle when everything is selected and an empty circle otherwise.
        selectButton.setIcon(getResources().getDrawable(selected ? R.drawable.ic_baseline_check_circle_outline_24 : R.drawable.ic_baseline_radio_button_unchecked_24));
    }

    /**
     * Selecting all ticks every file of the folder; unselecting clears the selection.
     */
    private void onAllSelected(boolean selected) {
        setAllSelected(selected);
        // Folders are never added. For example, a parent row, two folders and three files select
        // just the three files.
        selectedFiles.clear();
        if (selected && viewModel.fileList.getValue() != null) {
            for (FileItem item : viewModel.fileList.getValue()) {
                if (!item.isFolder) {
                    selectedFiles.add(item.path);
                }
            }
        }
        // Runs in both directions, so the toolbars and rows always match the new selection.
        onSelectionChanged();
    }

    /**
     * A folder (or the parent row) opens; a file is ticked or unticked.
     */
    public void onItemClick(FileItem item) {
        // Folders, including the parent row, navigate. At the storage root the title shows the
        // internal-storage label instead of the folder name.
        if (item.isFolder) {
            viewModel.currentPath.postValue(item.path);
            currentTitle = Environment.getExternalStorageDirectory().getAbsolutePath().equals(item.path)
                    ? getString(R.string.internal_storage) : item.name;
            setToolbarTitle(currentTitle);
        } else if (!selectedFiles.remove(item.path)) {
            if (!multiChoose) {
                selectedFiles.clear();
            }
            selectedFiles.add(item.path);
            onSelectionChanged();
        } else {
            onSelectionChanged();
        }
    }

    /**
     * The selection bar shows while files are ticked.
     */
    private void onSelectionChanged() {
        ToolbarListBinding toolbarBinding = (ToolbarListBinding) binding;
        // Exactly one of the two toolbars is visible: the selection bar while any file is ticked,
        // the normal bar otherwise.
        toolbarBinding.selectionToolbar.setVisibility(selectedFiles.isEmpty() ? View.GONE : View.VISIBLE);
        toolbarBinding.toolbar.setVisibility(selectedFiles.isEmpty() ? View.VISIBLE : View.GONE);
        // The selection bar's title is the number of ticked files.
        toolbarBinding.selectionToolbar.setTitle(String.valueOf(selectedFiles.size()));
        adapter.refreshItems();
    }

    public void setToolbarTitle(String title) {
        // Empty titles are ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            ((ToolbarListBinding) binding).toolbar.setTitle(title);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final ViewBinding viewBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_file_manager, null, false);
        // missingId names the first absent view for the exception below, as in the adapter's
        // holder.
        int missingId = R.id.btn_done;
        AppCompatButton button = ViewBindings.findChildViewById(view, R.id.btn_done);
        if (button != null) {
            missingId = R.id.ll_toolbar;
            // ll_toolbar is only checked for presence; the binding does not keep it.
            if (ViewBindings.findChildViewById(view, R.id.ll_toolbar) != null) {
                missingId = R.id.rcv_all_file;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rcv_all_file);
                if (recyclerView != null) {
                    missingId = R.id.toolbar_deteail;
                    Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_deteail);
                    if (toolbar != null) {
                        missingId = R.id.toolbar_select;
                        Toolbar selectionToolbar = ViewBindings.findChildViewById(view, R.id.toolbar_select);
                        if (selectionToolbar != null) {
                            return new ToolbarListBinding((LinearLayout) view, button, recyclerView, toolbar, selectionToolbar);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBackPressed() {
        boolean goBack;
        List<FileItem> mFileList = viewModel.fileList.getValue();
        // Back first cancels select-all, then moves up through the parent row. It only leaves the
        // activity when the list is empty or does not start with a parent row.
        if (viewModel.allSelected.getValue()) {
            viewModel.allSelected.postValue(false);
            goBack = false;
        } else if (mFileList == null || mFileList.size() == 0) {
            goBack = true;
        } else {
            FileItem fileItem = mFileList.get(0);
            if (!fileItem.isParent) {
                goBack = true;
            } else {
                viewModel.currentPath.postValue(fileItem.path);
                // A parent named "0" is shown with the internal-storage label.
                currentTitle = "0".equals(fileItem.name) ? getString(
                        R.string.internal_storage
                ) : fileItem.name;
                setToolbarTitle(currentTitle);
                goBack = false;
            }
        }
        if (goBack) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(
                R.menu.menu_all_folder, menu
        );
        // The menu title offers the opposite of the stored setting.
        boolean isShowFileHidden = AppPrefs
                .getBoolean("is show file hidden", false
                );
        menu.findItem(R.id.action_show_hide_file
        ).setTitle(getString(
                isShowFileHidden ? R.string.stop_show_hide_file : R.string.show_hide_file
        ));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_show_hide_file) {
            boolean isShowFileHidden = AppPrefs
                    .getBoolean("is show file hidden", false
                    );
            // The title and the stored preference flip together. The folder is then reloaded
            // directly with its unchanged path.
            item.setTitle(getString(
                    isShowFileHidden ? R.string.show_hide_file : R.string.stop_show_hide_file
            ));
            AppPrefs.putBoolean("is show file hidden", !isShowFileHidden
            );
            viewModel.reloadFiles(viewModel.currentPath.getValue());
            return true;
        } else if (itemId == R.id.action_home) {
            // Home returns to the storage root, then falls through to the base handling.
            viewModel.currentPath.postValue(Environment.getExternalStorageDirectory().getAbsolutePath());
            setToolbarTitle(getString(R.string.internal_storage));
        }

        return super.onOptionsItemSelected(item);
    }

}
