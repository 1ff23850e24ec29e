/*
 * Lists audio albums, lets the user search them, and opens one in ListAudioActivity. It can also
 * move, delete or copy every track of an album at once. initObserver starts the album load and
 * registers observers; each album list delivered goes to updateAlbumList, which switches the empty
 * state, fills the adapter and updates the count text. Pull-to-refresh and the SORT_BY_ALL bus
 * event both reload through getAllAlbums.
 */
package com.velvatra.cloudexplorer.screen.music;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetAlbum;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityMusicBinding;
import com.velvatra.cloudexplorer.model.Album;
import com.velvatra.cloudexplorer.screen.music.adapter.MusicAdapter;

import ads.AdDisplayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseViewModelActivity<ActivityMusicBinding, MusicViewModel> {
    private MusicAdapter adapter;

    @Override
    public Class<MusicViewModel> getViewModelClass() {
        return MusicViewModel.class;
    }

    @Override
    public void initControl() {
        // Search filters albums in the view model; the left icon closes the screen and the right
        // icon opens the shared menu sheet.
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onSearch(String keyword) {
                viewModel.searchAlbum(keyword);
            }

            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View view) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void buyIAPClick() {

            }
        });
    }

    @Override
    public void initObserver() {
        // The load starts before the observers exist. LiveData keeps its latest value, so a result
        // posted first still reaches updateAlbumList once the activity is active.
        viewModel.getAllAlbums();
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listAlbumLiveData.observe(this, this::updateAlbumList);
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshAlbums);
        adapter = new MusicAdapter(new ArrayList<>(), this);
        adapter.setListener(new MusicAdapter.ActionClick() {
            @Override
            public void onClickItem(Album album) {
                // "KEY_LIST_AUDIO" must match the key ListAudioActivity reads, or the list screen
                // loads nothing.
                Intent intent = new Intent(MusicActivity.this, ListAudioActivity.class);
                intent.putExtra("KEY_LIST_AUDIO", album);
                activityLauncher.launch(intent);
            }

            @Override
            public void onClickMenu(Album album) {
                // Collects one File per track path of the album, so bulk actions cover the whole
                // album; an album with no tracks gives an empty list.
                ArrayList<File> files = new ArrayList<>();
                for (int i = 0; i < album.getAudios().size(); i++)
                    files.add(new File(album.getAudios().get(i).getFilePath()));
                BottomSheetAlbum.newInstance(album, action -> {
                    switch (action) {
                        case MOVE:
                            chooseFolderToAction(file -> {
                                moveFile(file, files, b -> {

                                });
                            });
                            break;
                        case DELETE:
                            showDialogDelete(files, true, b -> {

                            });
                            break;
                        case COPY:
                            chooseFolderToAction(file -> {
                                copyFile(file, files, b -> {

                                });
                            });
                    }
                }).show(getSupportFragmentManager());
            }
        });
        // The adapter is attached only after its listener is set, so the first bound rows already
        // respond to taps.
        binding.rcvAlbum.setAdapter(adapter);
        AdDisplayManager.getInstance().showBanner(this);
    }

    private void updateAlbumList(List<Album> albums) {
        if (albums.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcvAlbum.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvAlbum.setVisibility(View.VISIBLE);
        }
        // albums.size() + "" turns the count into text for the format argument, e.g. 3 albums
        // becomes "3".
        adapter.addDatas(albums);
        binding.tvCount.setText(getString(R.string.count_folder, albums.size() + ""));
    }

    private void refreshAlbums() {
        viewModel.getAllAlbums();
        // The swipe spinner is hidden right after the reload starts; progress is shown through
        // loadingLiveData instead.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        // Only SORT_BY_ALL triggers a reload here; all other bus events are ignored.
        switch (type) {
            case SORT_BY_ALL:
                viewModel.getAllAlbums();
                break;
        }
    }

    @Override
    public ActivityMusicBinding getViewBinding() {
        return ActivityMusicBinding.inflate(LayoutInflater.from(this));
    }

    // Static entry point used by the shared refresh listener class.
    public static void handleRefresh(MusicActivity activity) {
        // Same path as a swipe gesture: reload albums and hide the spinner.
        activity.refreshAlbums();
    }

    // Static entry point used by the shared list observer class.
    public static void handleAlbumList(MusicActivity activity, List<Album> albums) {
        // Forwards to the private updater so the count, empty state and adapter stay in step for
        // every caller.
        activity.updateAlbumList(albums);
    }
}
