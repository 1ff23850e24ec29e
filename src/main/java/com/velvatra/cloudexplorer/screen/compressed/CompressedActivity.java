/*
 * Screen that lists compressed files and runs file actions on them. Loading and search go to
 * CompressedViewModel, whose LiveData drives handleListChanged, which toggles the empty image and
 * hands the list to CompressedAdapter. Row menu actions open a BottomSheetCompressed and call the
 * base activity's file helpers. Move, delete and safe-box results go through removeItem, which
 * updates both the view model's full list and the shown list. Copy, delete and safe-box also send
 * a quick-access refresh for the compressed category over RxBusHelper.
 */
package com.velvatra.cloudexplorer.screen.compressed;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetCompressed;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityCompressedBinding;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.screen.compressed.adapter.CompressedAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import app.media.FileUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompressedActivity extends BaseViewModelActivity<ActivityCompressedBinding, CompressedViewModel> {
    private CompressedAdapter compressedAdapter;

    @Override
    public void initControl() {
        // The back icon closes the screen, the right icon opens the menu sheet, and each search
        // text is forwarded to the view model's delayed search.
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void buyIAPClick() {}

            @Override
            public void onClickLeftIcon() {
                finish();
            }
            
            @Override
            public void onClickRightIcon(View view) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void onSearch(String value) {
                viewModel.searchCompressed(value);
            }
        });
    }

    /**
     * Starts a new load and hides the refresh spinner at once, without waiting for the load; the
     * loading observer shows progress instead.
     */
    private void handleRefresh() {
        viewModel.getCompresseds();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initObserver() {
        // The loading observer is registered before the first load starts, so the showLoading from
        // doOnSubscribe is observed; the list observer gets the latest posted value when it
        // attaches.
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.getCompresseds();
        viewModel.listCompressedLiveData.observe(this, this::handleListChanged);
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(() -> handleRefresh());
        // The adapter starts empty and is filled only by handleListChanged.
        compressedAdapter = new CompressedAdapter(new ArrayList<>(), this);
        compressedAdapter.setListener(new CompressedAdapter.ActionClick() {
            @Override
            public void onClickItem(Compressed compressed) {
                openFile(new File(compressed.getPath()));
            }

            @Override
            public void onClickMenu(final Compressed compressed, final int position) {
                final File file = new File(compressed.getPath());
                // Each action works on the File built from the item's path when the menu opened.
                BottomSheetCompressed.newInstance(compressed, action -> {
                    switch (action) {
                        case OPEN_WITH:
                            openFile(new File(compressed.getPath()));
                            break;

                        case MOVE:
                            // Once the move succeeds, the item leaves both the full and shown
                            // lists, since it is no longer at the listed path.
                            chooseFolderToAction(path -> 
                                moveFile(path, Collections.singletonList(file), 
                                    o -> removeItem(compressed)));
                            break;

                        case COPY:
                            // A copy leaves the source in place, so the list is kept and only the
                            // quick-access counts are asked to refresh.
                            chooseFolderToAction(path ->
                                copyFile(path, Collections.singletonList(file), 
                                    o -> RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.COMPRESSED.getTitleId()))));
                            break;

                        case RENAME:
                            // The rename edits the adapter's entry at the menu's position in place
                            // and does not change the view model's full list object directly.
                            showDialogRename2File(file, newPath -> {
                                // The new name is the new path's file name with extension, e.g.
                                // "/a/archive.zip" gives "archive.zip". Only this row is redrawn.
                                compressedAdapter.getList().get(position).setName(org.apache.commons.io.FilenameUtils.getName(newPath));
                                compressedAdapter.getList().get(position).setPath(newPath);
                                compressedAdapter.notifyItemChanged(position);
                            });
                            break;

                        case SHARE:
                            FileUtilsKt.shareFile(file, CompressedActivity.this);
                            break;

                        case BOOK_MASK:
                            // Bookmarking needs no list change, so its callback is empty.
                            addBookMask(file, o -> {
                            });
                            break;

                        case DECOMPRESS:
                            deCompress(file, o -> {});
                            break;

                        case DELETE:
                            // After confirmed deletion the row is dropped locally and quick access
                            // is refreshed, with no reload of the whole list.
                            showDialogDelete(Collections.singletonList(file), true, aBoolean -> {
                                removeItem(compressed);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.COMPRESSED.getTitleId()));
                            });
                            break;

                        case SAFE_BOX:
                            // Moving a file into the safe box takes it out of this list the same
                            // way as a deletion.
                            addSafeBox(Collections.singletonList(file), success -> {
                                removeItem(compressed);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.COMPRESSED.getTitleId()));
                            });
                            break;

                        case PROPERTIES:
                            showPropertiesFile(file);
                            break;
				    }
                }).show(getSupportFragmentManager());
            }
        });
        binding.rcvCompressed.setAdapter(compressedAdapter);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventType, Object data) {
        // SORT_BY_ALL reloads the list from storage, and NOTIFY_UPDATE_ADVANCE_SETTING only
        // redraws the current rows with the same data.
        switch (eventType) {
            case SORT_BY_ALL:
                viewModel.getCompresseds();
                break;
            case NOTIFY_UPDATE_ADVANCE_SETTING:
                this.compressedAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void handleListChanged(List<Compressed> data) {
        // INVISIBLE hides the view and keeps its layout space; an empty list shows imvEmpty
        // instead of the RecyclerView.
        if (data.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcvCompressed.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvCompressed.setVisibility(View.VISIBLE);
        }
        compressedAdapter.addDatas(data);
    }

    @Override
    public ActivityCompressedBinding getViewBinding() {
        return ActivityCompressedBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public Class<CompressedViewModel> getViewModelClass() {
        return CompressedViewModel.class;
    }

    /**
     * Removes the item from the view model's full list, and posts the shown list without it, so
     * an active search result stays.
     */
    private void removeItem(Compressed item) {
        viewModel.listCompressed.remove(item);
        ArrayList<Compressed> shown = new ArrayList<>(compressedAdapter.getList());
        shown.remove(item);
        // postValue delivers the copy on the main thread later, and handleListChanged then swaps
        // the adapter data and the empty view.
        viewModel.listCompressedLiveData.postValue(shown);
    }
}
