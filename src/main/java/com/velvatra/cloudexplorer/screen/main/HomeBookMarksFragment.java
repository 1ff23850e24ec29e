/*
 * Lists favorite files from the global view model's favorites LiveData in a recycler and shows an
 * empty-folder image when that list is empty. Tapping an entry first shows an interstitial ad and,
 * once it closes, opens folders in StorageActivity and other files through openFile. initControl
 * registers its observer and click listener on the adapter built in initView, so it needs initView
 * to have run first. The whole section's visibility follows the "show bookmark" preference on each
 * onStart and on SEARCH_HOME events.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.adapter.BookmarkAdapter;
import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.FragmentHomeBookmarksBinding;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;

import ads.AdCloseCallback;
import ads.AdDisplayManager;

import prefs.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeBookMarksFragment extends BaseFragment<FragmentHomeBookmarksBinding> {
    private BookmarkAdapter bookmarkAdapter;

    /**
     * Clears the adapter and refills it, so each call replaces the shown list; the empty check
     * runs on the adapter's list after the refill, so an empty input shows the empty-folder image.
     */
    public void updateBookmarkList(List<File> files) {
        bookmarkAdapter.clear();
        bookmarkAdapter.addAll(files);
        if (bookmarkAdapter.list.isEmpty()) {
            binding.ivEmptyFolder.setVisibility(View.VISIBLE);
        } else {
            binding.ivEmptyFolder.setVisibility(View.GONE);
        }
    }

    private void openBookmark(int position) {
        AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean isFullScreenAd) {
                // The position is resolved only when the ad closes, against whatever the adapter
                // list holds at that moment.
                File file = bookmarkAdapter.list.get(position);
                if (file.isDirectory()) {
                    StorageActivity.start(requireActivity(), file.getPath());
                } else {
                    openFile(file);
                }
            }
        });
    }

    @Override
    public FragmentHomeBookmarksBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeBookmarksBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        bookmarkAdapter = new BookmarkAdapter(requireActivity(), new ArrayList<>());
        binding.rcvData.setAdapter(bookmarkAdapter);
    }

    @Override
    public void initControl() {
        globalViewModel.getValue().getLiveDataFavorite().observe(this, this::updateBookmarkList);
        bookmarkAdapter.setOnItemClickListener(position -> {
            openBookmark(position);
        });
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        if (type == RxBusHelper.RxBusType.SEARCH_HOME) {
            // For SEARCH_HOME the payload must be a Boolean; unboxing a null would throw. The
            // section comes back only while the "show bookmark" setting is on.
            if ((boolean) data && AppPrefs.getBoolean("show bookmark", true)) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An unset preference counts as on, so the section is shown by default.
        if (AppPrefs.getBoolean("show bookmark", true)) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }
}
