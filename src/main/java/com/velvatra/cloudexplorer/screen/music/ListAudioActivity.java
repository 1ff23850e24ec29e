/*
 * Shows the audio tracks of one album and lets the user act on a single track. The album comes
 * from the launching intent: initData reads it and asks the view model for its tracks. The
 * observer of listAudioLiveData then hands each delivered list to updateAudioList, which switches
 * between the empty image and the list. Row actions from the file-detail sheet call inherited file
 * operations. When one finishes, the code drops the row through removeItem, edits it in place, or
 * broadcasts a quick-access refresh for the music category.
 */
package com.velvatra.cloudexplorer.screen.music;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityAudioListBinding;
import com.velvatra.cloudexplorer.model.Album;
import com.velvatra.cloudexplorer.model.Audio;
import com.velvatra.cloudexplorer.screen.music.adapter.AudioAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import ads.AdDisplayManager;


import app.media.FileUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ListAudioActivity extends BaseViewModelActivity<ActivityAudioListBinding, MusicViewModel> {
    /**
     * Set only when the intent carries "KEY_LIST_AUDIO"; reloads triggered by the bus reuse its
     * album id.
     */
    private Album album;
    /**
     * Created in initView with an empty list, then filled by updateAudioList; the rename callback
     * also edits its rows directly.
     */
    AudioAdapter adapter;

    @Override
    public Class<MusicViewModel> getViewModelClass() {
        return MusicViewModel.class;
    }

    @Override
    public void initControl() {
        // Search is delegated to the view model, whose filtered result reaches the list through
        // the same listAudioLiveData observer.
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onSearch(String keyword) {
                viewModel.searchAudio(keyword);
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
        // Both observers are tied to this activity's lifecycle, so updates are only delivered
        // while it is active.
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listAudioLiveData.observe(this, this::updateAudioList);
    }

    @Override
    public void initView() {
        super.initView();
        // Starts empty; rows appear only once the view model posts a list.
        adapter = new AudioAdapter(new ArrayList<>(), this);
        binding.rcvAudio.setAdapter(adapter);
        adapter.setListener(new AudioAdapter.ActionClick() {
            @Override
            public void onClickItem(Audio audio) {
                openFile(new File(audio.getFilePath()));
            }

            @Override
            public void onClickMenu(Audio audio, int position) {
                // Built once per menu open and captured by every action callback below, so all
                // actions act on the path the row had when the sheet opened.
                File file = new File(audio.getFilePath());
                BottomSheetFileDetail.newInstance(new File(audio.getFilePath()), action -> {
                    switch (action) {
                        case COPY:
                            // A copy leaves the track in this album, so the row stays and only the
                            // music quick-access count is asked to refresh.
                            chooseFolderToAction(file1 -> {
                                copyFile(file1, Collections.singletonList(file), b -> RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.MUSIC.getTitleId())));
                            });
                            break;
                        case MOVE:
                            chooseFolderToAction(file1 -> {
                                // A move takes the file out of this folder, so its row is dropped
                                // from the shown list.
                                moveFile(file1, Collections.singletonList(file), b -> removeItem(audio));
                            });
                            break;
                        case DELETE:
                            // After deletion the row is removed and quick access is refreshed, as
                            // for the safe-box case below.
                            showDialogDelete(Collections.singletonList(file), true, b -> {
                                removeItem(audio);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.MUSIC.getTitleId()));
                            });
                            break;
                        case SAFE_BOX:
                            addSafeBox(Collections.singletonList(file), b -> {
                                removeItem(audio);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.MUSIC.getTitleId()));
                            });
                            break;
                        case BOOK_MASK:
                            // Bookmarking and compressing leave the track where it is, so their
                            // results are ignored and the list is untouched.
                            addBookMask(file, ignored -> {
                            });
                            break;
                        case COMPRESS:
                            compress(Collections.singletonList(file), ignored -> {
                            });
                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(file, ListAudioActivity.this);
                            break;
                        case RENAME:
                            // position is the index captured when the menu was opened.
                            showDialogRename2File(file, s -> {
                                // Updates the row in place rather than reloading. The name drops
                                // the folder, so "/music/song.mp3" becomes "song.mp3".
                                adapter.getList().get(position).setName(FilenameUtils.getName(s));
                                // Storing the full new path keeps later taps and menu actions
                                // pointing at the renamed file.
                                adapter.getList().get(position).setFilePath(s);
                                // Only this row is redrawn; the rest of the list and the view
                                // model's copy are left as they are.
                                adapter.notifyItemChanged(position);
                            });
                            break;
                        case OPEN_WITH:
                            openFile(file);
                            break;
                        case PROPERTIES:
                            showPropertiesFile(file);
                            break;
                        default:
                    }
                }).show(getSupportFragmentManager());
            }
        });

        // Runs after the adapter is assigned, so updateAudioList has an adapter to fill when the
        // tracks arrive.
        initData();
        AdDisplayManager.getInstance().showBanner(this);
    }

    private void initData() {
        // Without the extra nothing is loaded and album stays null.
        if (getIntent() != null && getIntent().hasExtra("KEY_LIST_AUDIO")) {
            album = getIntent().getParcelableExtra("KEY_LIST_AUDIO");
            binding.actionbar.setTitleActionBar(album.getAlbumName());
            viewModel.getAudios(album.getAlbumId());
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's layout space. The list is handed to the adapter
     * whether or not it is empty.
     */
    private void updateAudioList(List<Audio> audios) {
        if (audios.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcvAudio.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvAudio.setVisibility(View.VISIBLE);
        }
        adapter.addDatas(audios);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        // SORT_BY_ALL reloads the album's tracks; the settings event only redraws existing rows;
        // any other event type is ignored.
        switch (type) {
            case SORT_BY_ALL:
                viewModel.getAudios(album.getAlbumId());
                break;
            case NOTIFY_UPDATE_ADVANCE_SETTING:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Removes the row's item from viewModel.listAudio. Posting the same list makes the observer
     * re-render it. postValue may be called from any thread and is delivered later on the main
     * thread.
     */
    final void removeItem(Audio item) {
        // List.remove(Object) drops the first element equal to item; if none matches, the list is
        // unchanged but is still posted again.
        viewModel.listAudio.remove(item);
        viewModel.listAudioLiveData.postValue(viewModel.listAudio);
    }

    @Override
    public ActivityAudioListBinding getViewBinding() {
        // Inflated without a parent, so the base class is expected to set the returned root as
        // content.
        return ActivityAudioListBinding.inflate(LayoutInflater.from(this));
    }

    // Static entry point used by the shared list observer class.
    public static void handleAudioList(ListAudioActivity activity, List<Audio> audios) {
        // Forwards to the private updater so callers outside the instance reach the same
        // empty-state and adapter logic.
        activity.updateAudioList(audios);
    }
}
