/*
 * One page of the recent-files pager, showing the files for a single type string read from the
 * "KEY_ITEM" argument (default "all"). It observes the global view model's recent-file LiveData.
 * Each emission, like the SORT_BY_ALL event, goes through bindRecentFileList to
 * sortListRecentFiles with this page's type, and the sorted result ends in updateListVisibility.
 * Tapping an image opens the slideshow, and tapping any other file opens it directly. The item
 * menu hands each action to helpers on the base activity; move, delete and safe box then drop the
 * entry from the global list.
 */
package com.velvatra.cloudexplorer.screen.recentfile;

import filetype.FileTypeResolver;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.FileUtilsKt;
import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetRecentFile;
import com.velvatra.cloudexplorer.databinding.FragmentTabRecentFilesBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.RecentFileAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class TabRecentFileFragment extends BaseViewModelFragment<FragmentTabRecentFilesBinding, RecentFilesViewModel> {
    private RecentFileAdapter recentFileAdapter;
    /**
     * The filter passed to sortListRecentFiles for this page.
     */
    private String ext = "all";

    @Override
    public Class<RecentFilesViewModel> getViewModelClass() {
        return RecentFilesViewModel.class;
    }

    @Override
    public void initObserver() {
        // The argument is read before the observer is registered, so the first emission already
        // sorts with this page's type.
        if (getArguments() != null && getArguments().containsKey("KEY_ITEM")) {
            ext = getArguments().getString("KEY_ITEM");
        }
        // Every page observes the same global list, and each page filters it through its own ext.
        globalViewModel.getValue().getListRecentFileLiveData().observe(this, this::bindRecentFileList);

    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshRecentFiles);

        // Starts empty; updateListVisibility fills it.
        recentFileAdapter = new RecentFileAdapter(new ArrayList<>(), getContext());
        recentFileAdapter.setListener(new RecentFileAdapter.ActionClick() {
            @Override
            public void onClickItem(RecentFile recentFile) {
                // Only files whose resolved type is "image" go to the slideshow.
                if (FileTypeResolver.getFileType(recentFile.getPath()).equals("image")) {
                    // The whole adapter list is mapped, not just the clicked file. The activity is
                    // launched only in the callback, with the clicked path as the starting photo.
                    globalViewModel.getValue().mapRecentFileToImage(recentFileAdapter.getList(), () -> {
                        Intent intent = new Intent(getActivity(), SlideShowActivityKt.class);
                        intent.putExtra("KEY_START_PHOTO", recentFile.getPath());
                        getBaseActivity().activityLauncher.launch(intent);
                        return null;
                    });
                } else {
                    openFile(new File(recentFile.getPath()));
                }
            }

            @Override
            public void onClickMenu(final RecentFile recentFile, int position) {
                // This File object is shared by every menu action below except OPEN_WITH, which
                // builds its own.
                File file = new File(recentFile.getPath());

                BottomSheetRecentFile.newInstance(recentFile, action -> {
                    switch (action) {
                        case OPEN_WITH:
                            openFile(new File(recentFile.getPath()));
                            break;
                        case MOVE:
                            // A destination is chosen first, then the file is moved, then the
                            // entry is removed from the global recent list.
                            getBaseActivity().chooseFolderToAction(o -> {
                                getBaseActivity().moveFile((String) o, Collections.singletonList(file), o1 -> globalViewModel.getValue().removeRecentWithPosition(recentFile));
                            });
                            break;
                        case COPY:
                            getBaseActivity().chooseFolderToAction(o -> {
                                getBaseActivity().copyFile((String) o, Collections.singletonList(file), o1 -> {
                                    // A copy leaves the recent entry in place and only asks quick
                                    // access to refresh the recent-file section.
                                    RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId()));
                                });
                            });
                            break;
                        case RENAME:
                            getBaseActivity().showDialogRename2File(file, o -> {
                                // The callback receives the new path, and the display name is its
                                // base name. For example, "/sdcard/a/report.pdf" gives "report".
                                // Only the row at position is redrawn.
                                recentFileAdapter.getList().get(position).setDisplayName(FilenameUtils.getBaseName((String) o));
                                recentFileAdapter.getList().get(position).setPath((String) o);
                                recentFileAdapter.notifyItemChanged(position);
                            });
                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(file, getContext());
                            break;
                        case COMPRESS:
                            // Nothing in this list changes after compressing, so the callback is
                            // empty.
                            getBaseActivity().compress(Collections.singletonList(file), o -> { });
                            break;
                        case BOOK_MASK:
                            getBaseActivity().addBookMask(file, o -> { });
                            break;
                        case DELETE:
                            // After deletion the entry leaves the global list, and quick access is
                            // asked to refresh.
                            getBaseActivity().showDialogDelete(Collections.singletonList(file), true, o -> {
                                globalViewModel.getValue().removeRecentWithPosition(recentFile);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId()));
                            });
                            break;
                        case SAFE_BOX:
                            // Treated like a delete: the entry is removed from the recent list and
                            // quick access is refreshed.
                            getBaseActivity().addSafeBox(Collections.singletonList(file),o -> {
                                globalViewModel.getValue().removeRecentWithPosition(recentFile);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId()));
                            });
                            break;
                        case PROPERTIES:
                            getBaseActivity().showPropertiesFile(file);
                            break;
                    }
                }).show(getChildFragmentManager());
            }
        });

        binding.rcvRecentFile.setAdapter(recentFileAdapter);
    }

    @Override
    public void initControl() {
    }

    @Override
    public void initData() {
    }

    /**
     * Reached from bindRecentFileList after sorting. It toggles the empty image, hands the list to
     * the adapter and clears both loading indicators, then returns null for the callback's return
     * type.
     */
    Unit updateListVisibility(List<RecentFile> list) {
        if (list.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while the empty image
            // shows.
            binding.rcvRecentFile.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvRecentFile.setVisibility(View.VISIBLE);
        }

        // The global loading state and the activity's indicator are both cleared, even when the
        // list is empty.
        recentFileAdapter.addDatas(list);
        globalViewModel.getValue().hideLoading();
        getBaseActivity().showHideLoading(false);

        return null;
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventId, Object object) {

        switch (eventId) {
            case SORT_BY_ALL:
                // Re-sorts the list currently held by the global view model through the same path
                // as a LiveData emission.
                bindRecentFileList(globalViewModel.getValue().getListRecentFile());
                break;
            case NOTIFY_UPDATE_ADVANCE_SETTING:
                // Redraws every row, since the changed setting may affect how all items are shown.
                recentFileAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public FragmentTabRecentFilesBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the fragment framework, not the inflater, attaches the view to the
        // container.
        return FragmentTabRecentFilesBinding.inflate(inflater, container, false);
    }

    public void bindRecentFileList(List<RecentFile> data) {
        // The sorted result goes back to updateListVisibility on this fragment.
        globalViewModel.getValue().sortListRecentFiles(data, ext, list -> updateListVisibility((List<RecentFile>) list));
    }

    private void refreshRecentFiles() {
        // Always reloads with "all" whatever this page's type is; each page filters the reloaded
        // list by its own ext.
        globalViewModel.getValue().getRecentFilesWithExt("all");
        // The swipe spinner stops at once, without waiting for data; updateListVisibility clears
        // loading when the list arrives.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}
