/*
 * Floating action controls for the file held in MainViewModel's selected-file LiveData: a single
 * button that expands into an options panel offering delete, copy, move, open folder, properties,
 * open with and share. Each change of the selection decides the controls: a non-null file shows
 * the collapsed button, null hides it, and both cases close the panel. The action handlers read
 * the selection at click time and dereference it. Delete and move report the affected file through
 * the removed-file LiveData, while delete and copy ask over RxBus for the documents and photos
 * quick-access entries to be refetched.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.FragmentHomeFloatActionBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.utils.Config;

import app.media.FileUtilsKt;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class HomeFloatActionFragment extends BaseViewModelFragment<FragmentHomeFloatActionBinding, MainViewModel> {

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public FragmentHomeFloatActionBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeFloatActionBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initControl() {
        // fbColab opens the panel and hides itself; fbExpand collapses the panel back to fbColab.
        binding.fbColab.setOnClickListener(this::showExpandOptions);
        binding.fbExpand.setOnClickListener(this::showFabCollab);
        binding.tvDelete.setOnClickListener(this::deleteSelectedFile);
        binding.tvCopy.setOnClickListener(this::chooseCopyFolder);
        binding.tvMove.setOnClickListener(this::chooseMoveFolder);
        binding.tvOpenFolder.setOnClickListener(this::openParentFolder);
        binding.tvProperties.setOnClickListener(this::showProperties);
        binding.tvOpenWith.setOnClickListener(this::openSelectedFile);
        binding.tvShare.setOnClickListener(v -> {
            File file = new File(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath());
            FileUtilsKt.shareFile(file, requireContext());
        });
    }

    @Override
    public void initObserver() {
        ((MainViewModel) viewModel).getSelectedFileLiveData().observe(getViewLifecycleOwner(), this::handleSelectedFileChanged);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Ignores its argument; it takes Object and is static so it can serve as the completion
     * callback passed to copyFile.
     */
    static void refreshQuickAccess(Object data) {
        RxBusHelper.sendFetchQuickAccess(Arrays.asList(Config.TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId(), Config.TYPE_QUICK_ACCESS.PHOTOS.getTitleId()));
    }

    /**
     * Runs after the delete dialog completes and reads the selection at that time, publishing it
     * as removed before requesting the quick-access refetch.
     */
    private void markSelectedFileRemoved(Object data) {
        ((MainViewModel) viewModel).getRemovedFileLiveData().setValue(((MainViewModel) viewModel).getSelectedFileLiveData().getValue());
        RxBusHelper.sendFetchQuickAccess(Arrays.asList(Config.TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId(), Config.TYPE_QUICK_ACCESS.PHOTOS.getTitleId()));
    }

    /**
     * Publishes the moved file as removed, like markSelectedFileRemoved but without the
     * quick-access refresh; used after a move.
     */
    private void clearRemovedFile(RecentFile movedFile) {
        ((MainViewModel) viewModel).getRemovedFileLiveData().setValue(movedFile);
    }

    private void showFabCollab(View view) {
        showHideFABCollab(true);
    }

    /**
     * Showing the button always closes the panel; hiding it leaves the panel as it is, so
     * handleSelectedFileChanged closes the panel separately.
     */
    public void showHideFABCollab(Boolean isShow) {
        if (isShow) {
            binding.fbColab.setVisibility(View.VISIBLE);
            binding.containerOption.setVisibility(View.GONE);
        } else {
            binding.fbColab.setVisibility(View.GONE);
        }
    }

    private void showExpandOptions(View view) {
        showHideContainerExpand(true);
    }

    /**
     * Mirror of showHideFABCollab: opening the panel hides the button, while closing it leaves the
     * button untouched.
     */
    public void showHideContainerExpand(Boolean isShow) {
        if (isShow) {
            binding.containerOption.setVisibility(View.VISIBLE);
            binding.fbColab.setVisibility(View.GONE);
        } else {
            binding.containerOption.setVisibility(View.GONE);
        }
    }

    /**
     * data is the destination folder path from the folder chooser and is cast to String; a
     * non-String value would throw ClassCastException.
     */
    private void copySelectedFolderTo(File originalFile, Object data) {
        getBaseActivity().copyFile((String) data, Collections.singletonList(originalFile), HomeFloatActionFragment::refreshQuickAccess);
    }

    private void moveSelectedFileTo(RecentFile movedFile, Object data) {
        // The move callback ignores its own argument and publishes the RecentFile captured when
        // the user chose Move.
        getBaseActivity().moveFile((String) data, Collections.singletonList(new File(movedFile.getPath())), moved -> clearRemovedFile(movedFile));
    }

    private void chooseCopyFolder(View view) {
        // The source File is captured before the chooser opens, so the copy uses the file selected
        // at click time even if the selection changes while a folder is picked.
        File originalFile = new File(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath());
        getBaseActivity().chooseFolderToAction(s -> {
            copySelectedFolderTo(originalFile, s);
        });
    }

    private void deleteSelectedFile(View view) {
        File file = new File(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath());
        getBaseActivity().showDialogDelete(Collections.singletonList(file), true, this::markSelectedFileRemoved);
    }

    private void showProperties(View view) {
        File file = new File(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath());
        getBaseActivity().showPropertiesFile(file);
    }

    private void chooseMoveFolder(View view) {
        RecentFile selectedFile = ((MainViewModel) viewModel).getSelectedFileLiveData().getValue();
        getBaseActivity().chooseFolderToAction(s -> {
            moveSelectedFileTo(selectedFile, s);
        });
    }

    private void openSelectedFile(View view) {
        File file = new File(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath());
        openFile(file);
    }

    private void openParentFolder(View view) {
        RecentFile recentFile = ((MainViewModel) viewModel).getSelectedFileLiveData().getValue();
        File originalFile = new File(recentFile.getPath());
        // getParent returns null when the path has no parent component, and that null is passed to
        // StorageActivity unchanged.
        String parentFolder = originalFile.getParent();
        StorageActivity.start(requireActivity(), parentFolder);
    }

    private void handleSelectedFileChanged(RecentFile recentFile) {
        if (recentFile != null) {
            showHideFABCollab(true);
        } else {
            showHideFABCollab(false);
        }
        showHideContainerExpand(false);
    }
}
