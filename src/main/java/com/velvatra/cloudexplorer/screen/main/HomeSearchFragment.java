/*
 * Shows the results of a home-screen file search. The path list in MainViewModel controls an
 * empty-state image and a RecyclerView adapter. Tapping a row opens a folder, an image slideshow
 * or another file. A row's menu opens a detail bottom sheet whose actions run through the base
 * activity. Actions that change the list edit the LiveData's current list and post it back, so the
 * same observer refreshes the view. SEARCH_HOME events on the Rx bus toggle the fragment's
 * visibility.
 */
package com.velvatra.cloudexplorer.screen.main;

import filetype.FileTypeResolver;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.databinding.FragmentHomeSearchBinding;
import com.velvatra.cloudexplorer.screen.main.adapter.AllFileHomeAdapter;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.utils.Config;

import app.media.FileUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeSearchFragment extends BaseViewModelFragment<FragmentHomeSearchBinding, MainViewModel> {
    /**
     * Created in initView and filled only from the list observer.
     */
    AllFileHomeAdapter adapter;

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initObserver() {
        // Uses the view lifecycle, so the binding is touched only while the view exists. Each
        // emission passes the whole current path list to the adapter, including lists re-posted
        // after a move, delete or rename.
        viewModel.getListFileLiveData().observe(getViewLifecycleOwner(), files -> {
            // An empty result shows the placeholder image. INVISIBLE rather than GONE keeps the
            // list's space in the layout.
            if (files.isEmpty()) {
                binding.imvEmpty.setVisibility(View.VISIBLE);
                binding.rcvSearch.setVisibility(View.INVISIBLE);
            } else {
                binding.imvEmpty.setVisibility(View.INVISIBLE);
                binding.rcvSearch.setVisibility(View.VISIBLE);
            }
            Log.d("TAG", "searchFileWithName: " + files.size());
            adapter.addDatas(files);
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Starts with an empty list; rows arrive from the observer.
        adapter = new AllFileHomeAdapter(new ArrayList<>(), getContext());
        binding.rcvSearch.setAdapter(adapter);
        adapter.setListener(new AllFileHomeAdapter.ActionClick() {
            @Override
            public void onClickItem(String file) {
                File f = new File(file);
                // Folders open in the storage browser at that path rather than in this list.
                if (f.isDirectory()) {
                    StorageActivity.start(getContext(), f.getPath());
                } else {
                    // For images, the current result list goes to the global view model's
                    // mapFilePathToImage first. The slideshow is launched only from its completion
                    // callback, with KEY_START_PHOTO set to the tapped path. The callback returns
                    // null to satisfy its return type.
                    if (FileTypeResolver.getFileType(f.getPath()).equals("image")) {
                        globalViewModel.getValue().mapFilePathToImage(viewModel.getListFileLiveData().getValue(), () -> {
                            Intent intent = new Intent(requireActivity(), SlideShowActivityKt.class);
                            intent.putExtra("KEY_START_PHOTO", f.getPath());
                            getBaseActivity().activityLauncher.launch(intent);
                            return null;
                        });
                    } else {
                        // Every other file type is handed to the base activity; its completion
                        // callback does nothing here.
                        getBaseActivity().openFileCallBack(f, o -> {

                        });
                    }
                }

            }

            @Override
            public void onClickMenu(String file, int position) {
                File f = new File(file);
                // position is captured when the sheet opens. MOVE, DELETE and SAFE_BOX remove that
                // index in their completion callbacks, and RENAME puts the new path there. COPY,
                // COMPRESS, SHARE and BOOK_MASK leave the list unchanged.
                BottomSheetFileDetail.newInstance(f, action -> {
                    switch (action) {
                        case OPEN_WITH:
                            openFile(f);
                            break;
                        case PROPERTIES:
                            getBaseActivity().showPropertiesFile(f);
                            break;
                        case MOVE:
                            // Two steps: pick a destination folder, whose path arrives as o2 and
                            // is cast to String, then move the single file into it.
                            getBaseActivity().chooseFolderToAction(o2 -> {
                                getBaseActivity().moveFile((String) o2, Collections.singletonList(f), o -> {
                                    removeItemWithPosition(position);
                                });
                            });
                            break;
                        case COMPRESS:
                            getBaseActivity().compress(Collections.singletonList(f), o -> {
                            });
                            break;
                        case DELETE:
                            getBaseActivity().showDialogDelete(Collections.singletonList(f), true, o -> {
                                removeItemWithPosition(position);
                                // Besides dropping the row, a delete sends a quick-access refresh
                                // for the MUSIC entry's title id; SAFE_BOX does the same.
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.MUSIC.getTitleId()));
                            });
                            break;
                        case COPY:
                            // Same folder-picking step as MOVE, but the list is left unchanged
                            // because the source file stays in place.
                            getBaseActivity().chooseFolderToAction(o2 -> {
                                getBaseActivity().copyFile((String) o2, Collections.singletonList(f), o -> {
                                });
                            });

                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(f, getContext());
                            break;
                        case SAFE_BOX:
                            getBaseActivity().addSafeBox(Collections.singletonList(f), o -> {
                                removeItemWithPosition(position);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.MUSIC.getTitleId()));
                            });
                            break;
                        case BOOK_MASK:
                            getBaseActivity().addBookMask(f, o -> {

                            });
                            break;
                        case RENAME:
                            // The callback value is the renamed file's new path. It replaces the
                            // entry at the captured index, and the list is re-posted so the
                            // observer redraws.
                            getBaseActivity().showDialogRename2File(f, o -> {
                                List<String> files = viewModel.getListFileLiveData().getValue();
                                files.set(position, (String) o);
                                viewModel.getListFileLiveData().postValue(files);
                            });
                    }
                }).show(getParentFragmentManager());
            }
        });
    }


    /**
     * Removes from the list held by the LiveData and posts that same list back, which reruns the
     * observer. Example: list [a, b, c] with position 1 becomes [a, c]. The position must lie in
     * 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    final void removeItemWithPosition(int position) {
        List<String> files = viewModel.getListFileLiveData().getValue();
        files.remove(position);
        viewModel.getListFileLiveData().postValue(files);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        switch (type) {
            // true hides this view (GONE) and false shows it. HomeStorageFragment handles the same
            // event the opposite way, so only one of the two is visible at a time.
            case SEARCH_HOME -> {
                boolean isEnable = (boolean) data;
                if (isEnable) {
                    getView().setVisibility(View.GONE);
                } else {
                    getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public FragmentHomeSearchBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // attachToParent is false because the fragment returns the root view itself.
        return FragmentHomeSearchBinding.inflate(layoutInflater, container, false);
    }
}
