/*
 * Shows a browser over device storage, with a stack of visited folder paths kept in
 * StorageViewModel that drives both the breadcrumb row and the file list. Each change to that
 * stack re-lists the top folder through updateAdapter, which filters hidden files, sorts by the
 * saved SortBy setting, restores the saved scroll state and publishes the folder contents as the
 * total-file list. A separate selected-file list drives selection mode, and the more-menu, delete
 * and share buttons act on it; most actions pass a callback that clears the selection when they
 * report back. The stack is seeded from the launch Intent only while it is empty, and an archive
 * passed at launch is decompressed once in initView.
 */
package com.velvatra.cloudexplorer.screen.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.adapter.FolderManagerAdapter;
import com.velvatra.cloudexplorer.adapter.PathFolderAdapter;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.databinding.ActivityStorageBinding;
import com.velvatra.cloudexplorer.dialogui.DialogSortBy;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.StorageViewModel;

import app.media.FileUtilsKt;
import app.media.StorageSizes;

import ads.AdDisplayManager;

import prefs.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.apache.commons.io.FilenameUtils;

public class StorageActivity extends BaseActivity<ActivityStorageBinding> implements View.OnClickListener {

    /**
     * Intent extra keys: start writes both of them, initControl reads the root folder and initView
     * reads the archive to decompress.
     */
    private static final String DATA_ROOT_FOLDER = "data root folder";
    private static final String DATA_UNZIP = "data unzip";

    StorageViewModel storageViewModel;
    private FolderManagerAdapter fileManagerAdapter;
    private PathFolderAdapter pathFolderAdapter;
    /**
     * Archive handed in by start(context, folder, file); it stays null when the Activity is
     * started without one.
     */
    private File fileUnzip;

    /**
     * Holds RecyclerView layout-manager state under the ViewModel's getKeyBundleStageRcv() key. It
     * is saved just before opening a subfolder and read back at the end of every updateAdapter
     * call.
     */
    private Bundle listPosition = new Bundle();

    /**
     * True while in selection mode. While it is set, tapping a row adds that file to the selection
     * instead of opening it. It is reset when the selection becomes empty or select-all is toggled
     * off.
     */
    private boolean stageSelected = false;

    @Override
    public ActivityStorageBinding getViewBinding() {
        return ActivityStorageBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // Scoped to this Activity, so the folder stack and the selection outlive a configuration
        // change, which is why initControl only seeds the stack when it is empty.
        storageViewModel = new ViewModelProvider(this).get(StorageViewModel.class);

        fileManagerAdapter = new FolderManagerAdapter(this, new ArrayList<>(), false);
        binding.rcvFolder.setAdapter(fileManagerAdapter);

        pathFolderAdapter = new PathFolderAdapter(this, new ArrayList<>());
        binding.rcvFolderPath.setAdapter(pathFolderAdapter);

        if (getIntent() != null) {
            fileUnzip = (File) getIntent().getSerializableExtra(DATA_UNZIP);
            if (fileUnzip != null) {
                // Removing the extra keeps a later initView that reads this same Intent from
                // decompressing the archive a second time.
                getIntent().removeExtra(DATA_UNZIP);
                deCompress(fileUnzip, isSelected -> storageViewModel.cleanStackSelected());
            }
        }

        AdDisplayManager.getInstance().showBanner(this);
    }


    /**
     * Starts selection mode with this file as its first entry. If selection mode is already on,
     * the call does nothing, so a long press on a second file does not add it.
     */
    public void selectFolder(File file) {
        if (!stageSelected) {
            stageSelected = true;
            storageViewModel.pushFolderSelected(file);
        }
    }

    private void showBottomFileDetail(File file) {
        BottomSheetFileDetail.newInstance(file, action -> handleDetailAction(file, action))
                .show(getSupportFragmentManager());
    }

    /**
     * Runs an action picked in the detail sheet on a single file, wrapping the file in a
     * one-element list for the list-based helpers. Move, copy and delete first put the file into
     * the shared selection, which the completion callback clears afterwards.
     */
    private void handleDetailAction(File file, Config.FILE_ACTION action) {
        switch (action) {
            case OPEN_WITH:
                // Directories are ignored for OPEN_WITH, and the selection is cleared only when
                // the callback reports true.
                if (file.isFile()) {
                    openFileCallBack(file, isSelect -> {
                        if (isSelect) {
                            storageViewModel.cleanStackSelected();
                        }
                    });
                }
                break;
            case BOOK_MASK:
                // The callback is empty, so bookmarking leaves any selection as it is.
                addBookMask(file, isSelected -> {
                });
                break;
            case MOVE:
                selectFolder(file);
                // The move runs only after chooseFolderToAction returns a destination path. Copy
                // works the same way.
                chooseFolderToAction(folderDestination -> moveFileToChosenFolder(file, folderDestination));
                break;
            case COPY:
                selectFolder(file);
                chooseFolderToAction(folderDestination -> copyFileToChosenFolder(file, folderDestination));
                break;
            case RENAME:
                showDialogRenameFile(file, isSelected -> storageViewModel.cleanStackSelected());
                break;
            case PROPERTIES:
                if (file != null) {
                    showPropertiesFile(file);
                }
                break;
            case SHARE:
                if (file != null) {
                    FileUtilsKt.shareFile(file, StorageActivity.this);
                }
                break;
            case SAFE_BOX:
                addSafeBox(Collections.singletonList(file), isSelected -> storageViewModel.cleanStackSelected());
                break;
            case COMPRESS:
                compress(Collections.singletonList(file), isSelected -> storageViewModel.cleanStackSelected());
                break;
            case DELETE:
                selectFolder(file);
                showDialogDelete(Collections.singletonList(file), true, isSelected -> storageViewModel.cleanStackSelected());
                break;
            case DECOMPRESS:
                deCompress(file, isSelected -> storageViewModel.cleanStackSelected());
                break;
        }
    }

    private void moveFileToChosenFolder(File file, String folderDestination) {
        moveFile(folderDestination, Collections.singletonList(file), isSelected -> storageViewModel.cleanStackSelected());
    }

    private void copyFileToChosenFolder(File file, String folderDestination) {
        copyFile(folderDestination, Collections.singletonList(file), isSelected -> storageViewModel.cleanStackSelected());
    }


    /**
     * Seeds the folder stack so that Back can climb one level at a time. For example, ExternalRoot
     * + "/A/B" collects [root/A/B, root/A, root], and the reversed push leaves root at the bottom
     * and root/A/B on top. A path outside ExternalRoot is pushed on its own as a single entry.
     */
    private void initData(String dataRootFolder) {
        List<String> folderRooPaths = new ArrayList<>();

        // Collect every folder from the requested one up to the storage root
        if (dataRootFolder.contains(StorageSizes.StorageDirs.ExternalRoot)) {
            String dataPathRoot = dataRootFolder;
            while (!StorageSizes.StorageDirs.ExternalRoot.equals(dataPathRoot)) {
                folderRooPaths.add(dataPathRoot);
                dataPathRoot = new File(dataPathRoot).getParent();
            }
            folderRooPaths.add(StorageSizes.StorageDirs.ExternalRoot);
        } else {
            folderRooPaths.add(dataRootFolder);
        }

        // Pushing in reverse order puts the deepest folder on top of the stack, and the top is the
        // folder updatePathFolder lists.
        for (int i = folderRooPaths.size() - 1; i >= 0; i--) {
            storageViewModel.pushDataUndo(folderRooPaths.get(i));
        }

    }

    @SuppressLint("NonConstantResourceId")
    private void menuPopupShow(PopupMenu popupMenu) {
        // Each branch works on the selection as it stands when the item is tapped. Returning false
        // leaves the click unconsumed for PopupMenu.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_select_all:
                    // Compares list references, so the branch is true right after a select-all has
                    // posted the total list itself; it then clears the selection, and otherwise it
                    // selects everything.
                    if (storageViewModel.getLstFolderSelected().getValue()
                            == storageViewModel.getTotalFileInFolder().getValue()) {
                        storageViewModel.getLstFolderSelected().postValue(new ArrayList<>());
                        stageSelected = false;
                    } else {
                        storageViewModel.getLstFolderSelected().postValue(storageViewModel.getTotalFileInFolder().getValue());
                        stageSelected = true;
                    }

                    break;
                case R.id.menu_add_safe:
                    // Copies the selection into a new list so the action keeps its own list even
                    // if the selection LiveData changes afterwards.
                    List<File> lstFile = new ArrayList<>();
                    lstFile.addAll(storageViewModel.getLstFolderSelected().getValue());
                    addSafeBox(lstFile, isSelected -> storageViewModel.cleanStackSelected());
                    break;
                case R.id.menu_compress:
                    List<File> lstFileCompress = new ArrayList<>();
                    lstFileCompress.addAll(storageViewModel.getLstFolderSelected().getValue());
                    compress(lstFileCompress, isSelected -> storageViewModel.cleanStackSelected());
                    break;
                case R.id.menu_copy:
                    // The snapshot matters here because the copy, and the move below, run later,
                    // after a destination folder has been picked.
                    List<File> lstFileCopy = new ArrayList<>();
                    lstFileCopy.addAll(storageViewModel.getLstFolderSelected().getValue());
                    chooseFolderToAction(folderDestination ->
                            copyFile(folderDestination, lstFileCopy, isSelected -> storageViewModel.cleanStackSelected()));
                    break;
                case R.id.menu_move:
                    List<File> lstFileMove = new ArrayList<>();
                    lstFileMove.addAll(storageViewModel.getLstFolderSelected().getValue());
                    chooseFolderToAction(folderDestination ->
                            moveFile(folderDestination, lstFileMove, isSelected -> storageViewModel.cleanStackSelected()));
                    break;
                case R.id.menu_delete:
                    List<File> lstFileDelete = new ArrayList<>();
                    lstFileDelete.addAll(storageViewModel.getLstFolderSelected().getValue());
                    showDialogDelete(lstFileDelete, true, isSelected -> storageViewModel.cleanStackSelected());
                    break;
                case R.id.menu_sort_by:
                    new DialogSortBy().show(StorageActivity.this.getSupportFragmentManager());
                    break;
                case R.id.menu_add_folder:
                    // The new folder is created inside the folder currently on top of the stack.
                    showCreateFolder(new File(storageViewModel.getCurrentFolder()), isSelected -> storageViewModel.cleanStackSelected());
                    break;
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Observer for the folder stack. The top entry is listed in the file pane, and the whole
     * stack, bottom to top, becomes the breadcrumb row, scrolled to its last item. An empty stack
     * changes nothing.
     */
    private void updatePathFolder(Stack<String> dataStack) {
        if (!dataStack.empty()) {
            updateAdapter(dataStack.peek());
            List<String> lstPath = new ArrayList<>(dataStack);
            pathFolderAdapter.clear();
            pathFolderAdapter.addAll(lstPath);
            binding.rcvFolderPath.scrollToPosition(lstPath.size() - 1);
        }
    }

    /**
     * Rebuilds the file list for one folder. listFiles returns null when the path is not a
     * readable directory; the method then shows only the empty icon and returns early, leaving the
     * title and the total-file list unchanged.
     */
    private void updateAdapter(String folder) {
        fileManagerAdapter.clear();
        File[] fileFolder = new File(folder).listFiles();
        if (fileFolder == null) {
            binding.ivEmptyFolder.setVisibility(View.VISIBLE);
            return;
        }
        List<File> lstFile = new ArrayList<>();
        // Hidden files are dropped unless the "show hidden file" preference, false by default, is
        // set.
        boolean showHideFile = AppPrefs.getBoolean("show hidden file", false);
        for (File file : fileFolder) {
            if (showHideFile) {
                lstFile.add(file);
            } else {
                if (!file.isHidden()) {
                    lstFile.add(file);
                }
            }
        }

        // Names and extensions are compared with String.compareTo, which is case-sensitive, so
        // ascending order puts "Zeta" before "alpha". Files with no extension compare as "" and
        // come first in ascending TYPE order. SIZE uses File.length(), whose value for directories
        // is unspecified.
        SortBy sortBy = Toolbox.getSortBy();
        switch (sortBy.getColloumType()) {
            case NAME:
                if (sortBy.getType() == SortBy.Type.ASC) {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return o1.getName().compareTo(o2.getName());
                        }
                    });
                } else {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return o2.getName().compareTo(o1.getName());
                        }
                    });
                }
                break;
            case TYPE:
                if (sortBy.getType() == SortBy.Type.ASC) {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return FilenameUtils.getExtension(o1.getPath()).compareTo(FilenameUtils.getExtension(o2.getPath()));
                        }
                    });
                } else {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return FilenameUtils.getExtension(o2.getPath()).compareTo(FilenameUtils.getExtension(o1.getPath()));
                        }
                    });
                }
                break;
            case SIZE:
                if (sortBy.getType() == SortBy.Type.ASC) {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return Long.compare(o1.length(), o2.length());
                        }
                    });
                } else {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return Long.compare(o2.length(), o1.length());
                        }
                    });
                }
                break;
            case LAST_MODIFIED:
                if (sortBy.getType() == SortBy.Type.ASC) {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return Long.compare(o1.lastModified(), o2.lastModified());
                        }
                    });
                } else {
                    Collections.sort(lstFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return Long.compare(o2.lastModified(), o1.lastModified());
                        }
                    });
                }
                break;
        }
        fileManagerAdapter.addAll(lstFile);

        // Publishes a separate copy of the listed files as the folder's total; select-all posts
        // this same list object.
        List<File> lstTotalFile = new ArrayList<>(lstFile);
        storageViewModel.getTotalFileInFolder().postValue(lstTotalFile);

        // When nothing was saved under the current key, null is passed and the layout manager
        // keeps its current position.
        Parcelable parcelable = listPosition.getParcelable(storageViewModel.getKeyBundleStageRcv());
        Objects.requireNonNull(binding.rcvFolder.getLayoutManager()).onRestoreInstanceState(parcelable);

        // ExternalRoot gets the localized storage label. Other folders show their full last path
        // segment: "My.Photos" is shown as "My.Photos".
        String nameFolder = storageViewModel.getCurrentFolder().equals(StorageSizes.StorageDirs.ExternalRoot) ? getString(R.string.internal_storage)
                : FilenameUtils.getName(storageViewModel.getCurrentFolder());

        binding.tvTitle.setText(nameFolder);
        // Decided after filtering, so a folder that holds only hidden files also shows the empty
        // icon.
        binding.ivEmptyFolder.setVisibility(fileManagerAdapter.list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires the buttons and adapters and the two LiveData observers, then seeds the stack. The
     * observers must exist before initData pushes paths, so that the first folder gets listed.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void initControl() {
        binding.ivClose.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);

        storageViewModel.getStackFolderUndo().observe(this, dataStack -> updatePathFolder(dataStack));

        storageViewModel.getLstFolderSelected().observe(this, listFile -> updateSelectionView(listFile));

        // A breadcrumb tap navigates only when nothing is selected, so an open selection cannot be
        // carried into another folder.
        pathFolderAdapter.setItemClickListener(folderSelected -> {
            List<File> selectedList = storageViewModel.getLstFolderSelected().getValue();
            if (selectedList == null || selectedList.isEmpty()) {
                storageViewModel.goToFolder(folderSelected);
            }
            return null;
        });

        // A tap on a directory saves the scroll state under the current key before pushing its
        // path. A tap on a file opens it, and the selection is cleared only if the open callback
        // reports true.
        fileManagerAdapter.setItemClickListener(file -> {
            if (stageSelected) {
                storageViewModel.pushFolderSelected(file);
            } else {
                if (file.isDirectory()) {
                    Parcelable listRcvState = Objects.requireNonNull(binding.rcvFolder.getLayoutManager()).onSaveInstanceState();
                    listPosition.putParcelable(storageViewModel.getKeyBundleStageRcv(), listRcvState);
                    storageViewModel.pushDataUndo(file.getPath());
                } else {
                    openFileCallBack(file, isSelect -> {
                        if (isSelect) {
                            storageViewModel.cleanStackSelected();
                        }
                    });
                }
            }
            return null;
        });

        fileManagerAdapter.setItemLongClickListener(file -> {
            selectFolder(file);
            return null;
        });

        fileManagerAdapter.setItemMoreClickListener((file, view) -> {
            showBottomFileDetail(file);
            return null;
        });

        // handle data init
        Stack<String> stackUndo = storageViewModel.getStackFolderUndo().getValue();
        // Seeding only an empty stack keeps the user's current location when the Activity is
        // recreated with the retained ViewModel.
        if (stackUndo == null || stackUndo.empty()) {
            initData(getIntent().getStringExtra(DATA_ROOT_FOLDER));
        }
    }

    /**
     * Observer for the selection. An empty list ends selection mode and re-lists the current
     * folder. A full redraw is requested only when exactly one item or every listed item is
     * selected; other sizes rely on setStackItemSelected.
     */
    private void updateSelectionView(List<File> lstFile) {
        fileManagerAdapter.setStackItemSelected(lstFile);
        if (lstFile.isEmpty()) {
            stageSelected = false;
            updateAdapter(storageViewModel.getCurrentFolder());
        } else {
            if (lstFile.size() == 1 || lstFile.size() == fileManagerAdapter.list.size()) {
                fileManagerAdapter.notifyDataSetChanged();
            }
        }
        // Both buttons are hidden first, then delete is shown for any non-empty selection, and
        // share only when hasNoDirectories holds for the selection.
        binding.ivDelete.setVisibility(View.GONE);
        binding.ivShare.setVisibility(View.GONE);
        if (!lstFile.isEmpty()) {
            binding.ivDelete.setVisibility(View.VISIBLE);
            if (FileUtilsKt.hasNoDirectories(lstFile)) {
                binding.ivShare.setVisibility(View.VISIBLE);
            } else {
                binding.ivShare.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back first clears a non-empty selection. Otherwise it pops one folder, and at ExternalRoot
     * it falls through to the default behaviour, which closes the Activity.
     */
    @Override
    public void onBackPressed() {
        List<File> lstFileSelected = storageViewModel.getLstFolderSelected().getValue();
        if (lstFileSelected == null || lstFileSelected.isEmpty()) {
            if (!storageViewModel.getCurrentFolder().equals(StorageSizes.StorageDirs.ExternalRoot)) {
                storageViewModel.popDataStack(true);
            } else {
                super.onBackPressed();
            }
        } else {
            storageViewModel.cleanStackSelected();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_more:
                List<File> lstFileSelected = storageViewModel.getLstFolderSelected().getValue();
                PopupMenu popupMenu = new PopupMenu(this, view);
                // An empty selection gets menu_detail_toolbar; a non-empty one gets
                // menu_detail_toolbar_1, with the safe-box item hidden when the selection includes
                // a directory.
                if (lstFileSelected.isEmpty()) {
                    popupMenu.inflate(R.menu.menu_detail_toolbar);
                } else {
                    popupMenu.inflate(R.menu.menu_detail_toolbar_1);
                    if (!FileUtilsKt.hasNoDirectories(lstFileSelected)) {
                        popupMenu.getMenu().findItem(R.id.menu_add_safe).setVisible(false);
                    }
                }
                // findItem returns null when the inflated menu has no select-all item. When it
                // exists, its title follows the same reference check that menuPopupShow uses to
                // toggle.
                MenuItem selectAll = popupMenu.getMenu().findItem(R.id.menu_select_all);
                if (selectAll != null) {
                    if (storageViewModel.getLstFolderSelected().getValue()
                            == storageViewModel.getTotalFileInFolder().getValue()) {
                        selectAll.setTitle(getString(R.string.unselect_all));
                    } else {
                        selectAll.setTitle(getString(R.string.select_all));
                    }
                }
                menuPopupShow(popupMenu);
                break;

            case R.id.iv_delete:
                List<File> lstFileDelete = storageViewModel.getLstFolderSelected().getValue();
                showDialogDelete(lstFileDelete, true, isSelected -> storageViewModel.cleanStackSelected());
                break;
            case R.id.iv_share:
                List<File> lstFile = storageViewModel.getLstFolderSelected().getValue();
                if (lstFile != null && !lstFile.isEmpty()) {
                    try {
                        ArrayList<Uri> uris = new ArrayList<>();

                        for (File file : lstFile) {
                            uris.add(FileUtilsKt.getFileUri(file, this));
                        }
                        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        i.setType("*/*");
                        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        this.startActivity(Intent.createChooser(i, null));
                    } catch (RuntimeException e) {

                    }

                }
                storageViewModel.cleanStackSelected();
                break;
        }
    }

    /**
     * On SORT_BY_ALL the current folder is listed again, so updateAdapter picks up the current
     * Toolbox.getSortBy setting.
     */
    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType event, Object data) {
        switch (event) {
            case SORT_BY_ALL:
                updateAdapter(storageViewModel.getCurrentFolder());
                break;
        }
    }

    /**
     * Opens the browser at dataRootFolder with no archive to decompress.
     */
    public static void start(Context context, String dataRootFolder) {
        start(context, dataRootFolder, null);
    }

    /**
     * The archive extra is added only for a non-null file, so initView reads null for it and skips
     * decompression.
     */
    public static void start(Context context, String dataRootFolder, File file) {
        Intent starter = new Intent(context, StorageActivity.class);
        starter.putExtra(DATA_ROOT_FOLDER, dataRootFolder);
        if (file != null) {
            starter.putExtra(DATA_UNZIP, file);
        }
        context.startActivity(starter);
    }

}
