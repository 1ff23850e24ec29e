/*
 * Shows the files in one folder, given as an intent extra and titled as trash or safe box, newest
 * first, and lets the user select, delete, restore, rename or inspect them. Selection lives in
 * StorageViewModel's selected-folder LiveData: clicks and menu actions post to it, and the
 * observer onSelectionChanged redraws the list, reloading the folder whenever the selection
 * becomes empty. stageSelected mirrors whether selection mode is on and decides whether a tap
 * selects or opens a file. initControl relies on the view model and adapter that initView creates.
 */
package com.velvatra.cloudexplorer.screen.trash;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.adapter.FolderManagerAdapter;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivitySpecialFileBinding;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.StorageViewModel;

import ads.AdDisplayManager;

import app.media.StorageSizes;

import callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SpecialActivity extends BaseActivity<ActivitySpecialFileBinding> {
    private static final String DATA_ROOT_FOLDER = "data root folder";
    private FolderManagerAdapter fileManagerAdapter;
    private StorageViewModel storageViewModel;
    private boolean stageSelected = false;
    /**
     * On success the selection is cleared, which through the observer reloads the folder; on
     * failure the selection is kept so the user can retry.
     */
    private void onRestoreResult(Boolean isSuccess) {
        if (isSuccess) {
            toast(getString(R.string.restore_success));
            storageViewModel.cleanStackSelected();
        } else {
            toast(getString(R.string.restore_fail));
        }
    }
    /**
     * The path is passed under DATA_ROOT_FOLDER and read back in initView.
     */
    public static void start(Context context, String pathStorage) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra(SpecialActivity.DATA_ROOT_FOLDER, pathStorage);
        context.startActivity(intent);
    }
    /**
     * Rebuilds the list from disk; when listFiles returns null (path not a readable directory) the
     * adapter stays empty, the empty icon shows and no total is posted.
     */
    private void updateAdapter(String rootItem) {
        fileManagerAdapter.clear();
        File f = new File(rootItem);
        File[] files = f.listFiles();
        if (files == null) {
            binding.ivEmptyFolder.setVisibility(View.VISIBLE);
            return;
        }

        List<File> copyList = new ArrayList<>();
        Collections.addAll(copyList, files);

        // Sorted by descending modification time, e.g. a file modified at 200 comes before one
        // modified at 100.
        Collections.sort(copyList, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
        fileManagerAdapter.addAll(copyList);
        // A separate copy is posted as the folder total, so select-all works on a list that is not
        // the adapter's own.
        storageViewModel.getTotalFileInFolder().postValue(new ArrayList<>(copyList));
        binding.ivEmptyFolder.setVisibility(fileManagerAdapter.list.isEmpty() ? View.VISIBLE : View.GONE);
    }
    @Override
    public void initControl() {

        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onSearch(String key) {

            }

            @Override
            public void buyIAPClick() {

            }

            @Override
            public void onClickLeftIcon() {
                onBackPressed();
            }

            @Override
            public void onClickRightIcon(View v) {
                List<File> folderSelected = storageViewModel.getLstFolderSelected().getValue();
                PopupMenu popupMenu = new PopupMenu(SpecialActivity.this, v);
                popupMenu.inflate(R.menu.menu_trash);
                // With nothing selected, only actions that need no selection stay visible.
                if (folderSelected.isEmpty()) {
                    popupMenu.getMenu().findItem(R.id.menu_delete).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.menu_restore).setVisible(false);
                }
                MenuItem menuItemCheckAll = popupMenu.getMenu().findItem(R.id.menu_select_all);
                if (menuItemCheckAll != null) {
                    // This is an identity check: it holds after select-all, which posts the total
                    // list object itself as the selection, so the item then offers to unselect.
                    if (storageViewModel.getLstFolderSelected().getValue() == storageViewModel.getTotalFileInFolder().getValue()) {
                        menuItemCheckAll.setTitle(getString(R.string.unselect_all));

                    } else {
                        menuItemCheckAll.setTitle(getString(R.string.select_all));

                    }
                }
                menuPopupShow(popupMenu);

            }
        });

        // Every selection change, including the empty list posted on clearing, flows through
        // onSelectionChanged.
        storageViewModel.getLstFolderSelected().observe(this, folders -> {
            onSelectionChanged(folders);
        });


        fileManagerAdapter.setItemClickListener(file -> {
            // In selection mode a tap adds the file to the selection instead of opening it.
            if (stageSelected) {
                storageViewModel.pushFolderSelected(file);

            } else {
                openItem(file);
            }
            return null;
        });

        // A long press enters selection mode with that file as the first selected item.
        fileManagerAdapter.setItemLongClickListener(file -> {
            selectFolder(file);
            return null;
        });

        fileManagerAdapter.setItemMoreClickListener((file, v) -> {
            // The bottom sheet reports the chosen action, which handleFileAction applies to this
            // file.
            final BottomSheetFileDetail bottomSheetFileDetail = BottomSheetFileDetail.newInstance(file, action -> handleFileAction(file, action));
            bottomSheetFileDetail.show(getSupportFragmentManager());
            return null;
        });

    }

    public void onSelectionChanged(List<File> lst) {
        fileManagerAdapter.setStackItemSelected(lst);
        // An empty selection ends selection mode and reloads the current folder so deleted or
        // restored files drop out.
        if (lst.isEmpty()) {
            stageSelected = false;
            String rootData = storageViewModel.getCurrentFolder();
            updateAdapter(rootData);
        } else {
            // A full redraw happens only when the selection reaches one item or every item, e.g. 1
            // of 10 or 10 of 10, the cases where all rows change look at once.
            if (lst.size() == 1 || lst.size() == fileManagerAdapter.list.size()) {
                fileManagerAdapter.notifyDataSetChanged();
            }

        }
    }

    private void menuPopupShow(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(item));
        popupMenu.show();
    }

    public boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_delete) {
            List<File> lstDelete = new ArrayList<>();
            // The selection is copied so the dialog works on a fixed list even if the selection
            // changes while it is open.
            lstDelete.addAll(storageViewModel.getLstFolderSelected().getValue());
            showDialogDelete(lstDelete, false, result -> clearSelectionOnResult((Boolean) result));

        } else if (id == R.id.menu_restore) {
            List<File> lstReStore = new ArrayList<>();
            lstReStore.addAll(storageViewModel.getLstFolderSelected().getValue());
            showDialogRestore(lstReStore);

        } else if (id == R.id.menu_select_all) {
            if (storageViewModel.getLstFolderSelected().getValue() == storageViewModel.getTotalFileInFolder().getValue()) {
                // Posting an empty list ends selection through the observer, which also reloads
                // the folder.
                storageViewModel.getLstFolderSelected().postValue(new ArrayList<>());
                stageSelected = false;
            } else {
                storageViewModel.getLstFolderSelected().postValue(storageViewModel.getTotalFileInFolder().getValue());
                stageSelected = true;
            }
        }
        // Returning false reports the click as not consumed to PopupMenu.
        return false;
    }

    /**
     * The positive button closes the dialog and restores the given files; the negative button only
     * closes it.
     */
    private void showDialogRestore(List<File> lstReStore) {
        DialogMessage dialogMessage = new DialogMessage.Builder()
                .setTitle(getString(R.string.restore))
                .setDescription(getString(R.string.restore_file_request, lstReStore.size()))
                .setNegative(getString(R.string.cancel), message -> dismissDialog(message))
                .setPositive(getString(R.string.done), (message, dataResult) -> confirmRestore(lstReStore, message, dataResult))
                .build();
        dialogMessage.show(getSupportFragmentManager());
    }

    private static void dismissMessage(DialogMessage message, HashMap tag) {
        message.dismiss();
    }

    private void confirmRestore(List<File> lstReStore, DialogMessage dialogMesssage, HashMap dataResult) {
        // The dialog is dismissed before the restore starts, and the result is handled in
        // onRestoreResult.
        dialogMesssage.dismiss();
        reStoreFileSpecial(lstReStore, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                onRestoreResult((Boolean) result);
            }
        });
    }

    /**
     * Ignored while already in selection mode, so a second long press does not add to the
     * selection.
     */
    private void selectFolder(File file) {
        if (stageSelected) {
            return;
        } else {
            stageSelected = true;
            storageViewModel.pushFolderSelected(file);
        }
    }

    private void openItem(File file) {
        if (file != null) {
            // Directories cannot be browsed here; the user is told to restore first, and a null
            // file is ignored.
            if (file.isDirectory()) {
                new DialogMessage.Builder().setTitle(getString(R.string.trash))
                        .setDescription(getString(R.string.you_must_restore))
                        .setPositive(getString(R.string.done), (message, tag) -> dismissMessage(message, tag)).build().show(getSupportFragmentManager());
            } else {
                openFile(file);
            }
        }
    }

    private static void dismissDialog(DialogMessage message) {
        message.dismiss();
    }

    private void handleFileAction(File file, Config.FILE_ACTION TYPE_ACTION) {
        switch (TYPE_ACTION) {
            case OPEN_WITH:
                openItem(file);
                break;
            // The file is selected first, entering selection mode if needed, then the dialog
            // deletes just this file and clears the selection whatever the result.
            case DELETE:
                selectFolder(file);
                showDialogDelete(Collections.singletonList(file), false, result -> clearStackOnResult((Boolean) result));
                break;
            case RESTORE:
                showDialogRestore(Collections.singletonList(file));
                break;
            case PROPERTIES:
                // Only the properties action guards against a null file.
                if (file == null) return;
                showPropertiesFile(file);
                break;
            case RENAME:
                showDialogRenameFile(file, result -> clearSelectionOnCallback((Boolean) result));
                break;
        }
    }

    /**
     * Clears the selection whether or not the operation succeeded; the two methods below do the
     * same.
     */
    private void clearStackOnResult(Boolean isSuccess) {
        storageViewModel.cleanStackSelected();

    }

    @Override
    public ActivitySpecialFileBinding getViewBinding() {
        return ActivitySpecialFileBinding.inflate(LayoutInflater.from(this));
    }

    private void clearSelectionOnCallback(Boolean isSuccess) {
        storageViewModel.cleanStackSelected();
    }

    private void clearSelectionOnResult(Boolean isSuccess) {
        storageViewModel.cleanStackSelected();

    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        String fileName = intent.getStringExtra(DATA_ROOT_FOLDER);

        // The title is chosen by matching the extra against the trash or safe box directory; any
        // other path keeps the default title.
        if (StorageSizes.StorageDirs.getTrashDir(this).equals(fileName)) {
            binding.actionbar.setTitleActionBar(getString(R.string.trash));
            globalViewModel.getValue().getLiveDataTrash().observe(this, files -> {

            });
        } else if (StorageSizes.StorageDirs.getSafeBoxDir(this).equals(fileName)) {
            binding.actionbar.setTitleActionBar(getString(R.string.safe_box));
            globalViewModel.getValue().getLiveDataSafeBox().observe(this, files -> {

            });
        }
        storageViewModel = new ViewModelProvider(this).get(StorageViewModel.class);
        fileManagerAdapter = new FolderManagerAdapter(this, new ArrayList<>(), false);
        binding.rcvFolder.setAdapter(fileManagerAdapter);
        // The root is pushed only when the undo stack is empty, so a recreated activity that gets
        // back the same view model does not push it twice.
        if (storageViewModel.getStackFolderUndo().getValue().empty()) {
            storageViewModel.pushDataUndo(fileName);
        }
        AdDisplayManager.getInstance().showBanner(this);
    }

    @Override
    public void onBackPressed() {
        // With files selected, back clears the selection instead of leaving the screen.
        List<File> lstFile = storageViewModel.getLstFolderSelected().getValue();
        if (lstFile == null || lstFile.isEmpty()) {
            super.onBackPressed();
        } else {
            storageViewModel.cleanStackSelected();
        }
    }
}
