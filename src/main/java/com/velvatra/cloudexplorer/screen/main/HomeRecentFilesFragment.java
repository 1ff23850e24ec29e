/*
 * Home section showing recent documents and recent photos in two recyclers, filled from the global
 * view model's recent-file LiveData and re-requested on every onResume. The selected file lives in
 * MainViewModel's selected-file LiveData; selecting an item in either list toggles that value by
 * path and pushes it to both adapters. When the removed-file LiveData fires, the entry with that
 * path is dropped from each list and the selection is cleared. Tapping a document opens it after
 * an interstitial ad if it still exists, tapping a photo starts the slide show, and the section's
 * visibility follows the "show recent" preference.
 */
package com.velvatra.cloudexplorer.screen.main;

import format.DateFormatter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.FragmentMainRecentFileBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.main.adapter.RecentDocumentHomeAdapter;
import com.velvatra.cloudexplorer.screen.main.adapter.RecentImagetHomeAdapter;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.recentfile.RecentFilesActivity;

import ads.AdCloseCallback;
import ads.AdDisplayManager;

import prefs.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeRecentFilesFragment extends BaseViewModelFragment<FragmentMainRecentFileBinding, MainViewModel> {
    private RecentDocumentHomeAdapter recentDocumentHomeAdapter;
    private RecentImagetHomeAdapter recentImagetHomeAdapter;

    /**
     * Edits the lists returned by the adapters' getList in place and then notifies, so the removal
     * shows only if these are the lists the adapters display.
     */
    void removeSelectedFromLists(RecentFile removedFile) {
        List<RecentFile> documents = recentDocumentHomeAdapter.getList();
        List<RecentFile> photos = recentImagetHomeAdapter.getList();
        // Matching is by path and stops at the first hit in each list: removing path a from [a, b,
        // a] leaves [b, a].
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).getPath().equals(removedFile.getPath())) {
                documents.remove(i);
                break;
            }
        }
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPath().equals(removedFile.getPath())) {
                photos.remove(i);
                break;
            }
        }
        recentDocumentHomeAdapter.notifyDataSetChanged();
        recentImagetHomeAdapter.notifyDataSetChanged();
        ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(null);
    }

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public FragmentMainRecentFileBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainRecentFileBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initControl() {
        // Both links open RecentFilesActivity and differ only in the mode string, "all document"
        // or "image", passed under KEY_RECENT_FILES_HOME.
        binding.tvMoreDocument.setOnClickListener(this::openAllDocuments);
        binding.tvMorePhoto.setOnClickListener(this::openAllImages);
    }

    @Override
    public void initObserver() {
        ((MainViewModel) viewModel).getRemovedFileLiveData().observe(getViewLifecycleOwner(), this::removeSelectedFromLists);
        // These observe with the view lifecycle as owner, like the removed-file observer.
        globalViewModel.getValue().getListRecentImageLiveData().observe(getViewLifecycleOwner(), this::updatePhotos);
        globalViewModel.getValue().getListRecentDocumentLiveData().observe(getViewLifecycleOwner(), this::updateDocuments);
    }

    @Override
    public void initView() {
        super.initView();
        // Both adapters start with empty lists; content arrives later through the observers set up
        // in initObserver.
        recentDocumentHomeAdapter = new RecentDocumentHomeAdapter(new ArrayList<>(), getContext());
        binding.rcvDocument.setAdapter(recentDocumentHomeAdapter);
        recentDocumentHomeAdapter.setListener(new RecentDocumentHomeAdapter.ActionClick() {
            @Override
            public void onClickItem(RecentFile item) {
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean isFullScreenAd) {
                        File file = new File(item.getPath());
                        // The existence check runs when the ad closes, so a file deleted since the
                        // list was loaded is skipped without any message.
                        if (file.exists()) {
                            openFile(file);
                        }
                    }
                });
            }

            @Override
            public void onSelected(RecentFile item) {
                // Toggle by path: with nothing selected, selecting A stores A; selecting A again
                // stores null; selecting B while A is stored replaces it with B.
                if (((MainViewModel) viewModel).getSelectedFileLiveData().getValue() != null) {
                    if (item.getPath().equals(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath())) {
                        ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(null);
                    } else {
                        ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(item);
                    }
                } else {
                    ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(item);
                }
                // Both adapters receive the same value, so the two lists never hold different
                // selected files.
                recentDocumentHomeAdapter.setSelectedFile(((MainViewModel) viewModel).getSelectedFileLiveData().getValue());
                recentDocumentHomeAdapter.notifyDataSetChanged();
                recentImagetHomeAdapter.setSelectedFile(((MainViewModel) viewModel).getSelectedFileLiveData().getValue());
                recentImagetHomeAdapter.notifyDataSetChanged();
            }
        });

        recentImagetHomeAdapter = new RecentImagetHomeAdapter(new ArrayList<>(), getContext());
        binding.rcvPhoto.setAdapter(recentImagetHomeAdapter);
        recentImagetHomeAdapter.setListener(new RecentImagetHomeAdapter.ActionClick() {
            @Override
            public void onClickItem(RecentFile item) {
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean isFullScreenAd) {
                    // Unlike documents, no existence check is made; the path is handed to the
                    // slide show as its starting photo and launched through the base activity's
                    // activityLauncher.
                    Intent intent = new Intent(getActivity(), SlideShowActivityKt.class);
                    intent.putExtra("KEY_START_PHOTO", item.getPath());
                    getBaseActivity().activityLauncher.launch(intent);
                    }
                });
            }

            @Override
            public void onSelected(RecentFile item) {
                // Same path-based toggle as the documents listener; only the order of the adapter
                // updates below differs.
                if (((MainViewModel) viewModel).getSelectedFileLiveData().getValue() != null) {
                    if (item.getPath().equals(((MainViewModel) viewModel).getSelectedFileLiveData().getValue().getPath())) {
                        ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(null);
                    } else {
                        ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(item);
                    }
                } else {
                    ((MainViewModel) viewModel).getSelectedFileLiveData().setValue(item);
                }
                recentDocumentHomeAdapter.setSelectedFile(((MainViewModel) viewModel).getSelectedFileLiveData().getValue());
                recentImagetHomeAdapter.setSelectedFile(((MainViewModel) viewModel).getSelectedFileLiveData().getValue());
                recentDocumentHomeAdapter.notifyDataSetChanged();
                recentImagetHomeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        // Only SEARCH_HOME is handled; its payload is unboxed as boolean, so it must be a non-null
        // Boolean.
        if (type == RxBusHelper.RxBusType.SEARCH_HOME) {
            // The section comes back only while the "show recent" setting is on.
            if ((boolean) data && AppPrefs.getBoolean("show recent", true)) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh recent images and documents; the results reach updatePhotos
        // and updateDocuments through the observers registered in initObserver.
        globalViewModel.getValue().getRecentImage();
        globalViewModel.getValue().getRecentDocument();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An unset preference counts as on, so the section is shown by default.
        if (AppPrefs.getBoolean("show recent", true)) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    private void openAllImages(View view) {
        Intent intent = new Intent(getActivity(), RecentFilesActivity.class);
        intent.putExtra("KEY_RECENT_FILES_HOME", "image");
        getBaseActivity().activityLauncher.launch(intent);
    }

    private void openAllDocuments(View view) {
        Intent intent = new Intent(getActivity(), RecentFilesActivity.class);
        intent.putExtra("KEY_RECENT_FILES_HOME", "all document");
        getBaseActivity().activityLauncher.launch(intent);
    }

    private void updatePhotos(List<RecentFile> recentFiles) {
        // An empty list hides the header, the more link and the recycler; addDatas is still called
        // in both branches with the incoming list.
        if (recentFiles.isEmpty()) {
            binding.tvDatePhoto.setVisibility(View.GONE);
            binding.tvMorePhoto.setVisibility(View.GONE);
            binding.rcvPhoto.setVisibility(View.GONE);
        } else {
            binding.tvDatePhoto.setVisibility(View.VISIBLE);
            binding.tvMorePhoto.setVisibility(View.VISIBLE);
            binding.rcvPhoto.setVisibility(View.VISIBLE);
            // The header takes the date of the first element and the list size as text: three
            // files whose first is dated today yield the date_count_file string filled with
            // today's formatted date and "3".
            binding.tvDatePhoto.setText(getString(R.string.date_count_file, DateFormatter.formatDate(recentFiles.get(0).getDate()), recentFiles.size() + ""));
        }
        recentImagetHomeAdapter.addDatas(recentFiles);
    }

    private void updateDocuments(List<RecentFile> recentFiles) {
        if (recentFiles.isEmpty()) {
            binding.tvDateDocument.setVisibility(View.GONE);
            binding.tvMoreDocument.setVisibility(View.GONE);
            binding.rcvDocument.setVisibility(View.GONE);
        } else {
            binding.tvDateDocument.setVisibility(View.VISIBLE);
            binding.tvMoreDocument.setVisibility(View.VISIBLE);
            binding.rcvDocument.setVisibility(View.VISIBLE);
            // Same header rule as photos, using the first document's date and the document count.
            binding.tvDateDocument.setText(getString(R.string.date_count_file, DateFormatter.formatDate(recentFiles.get(0).getDate()), recentFiles.size() + ""));
        }
        recentDocumentHomeAdapter.addDatas(recentFiles);
    }
}
