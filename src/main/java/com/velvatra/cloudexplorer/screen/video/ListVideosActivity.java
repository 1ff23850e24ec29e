/*
 * Shows the videos of one bucket, passed in the launching intent under "KEY_PHOTO_BUCKET", as a
 * list with an empty-state image, and routes each row's menu actions to the base activity's file
 * operations. initView reads the bucket, asks VideoViewModel to load its videos and builds the
 * adapter. initControl then wires the action bar and the adapter callback, so it needs initView to
 * have run first. Loaded and filtered lists both arrive through listVideosLiveData into
 * onVideosLoaded, and row removals are pushed back through that same LiveData.
 */
package com.velvatra.cloudexplorer.screen.video;

import android.view.LayoutInflater;
import android.view.View;

import ads.AdDisplayManager;

import app.media.FileUtilsKt;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetVideo;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityVideosBinding;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.screen.video.adapter.VideoAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;

public class ListVideosActivity extends BaseViewModelActivity<ActivityVideosBinding, VideoViewModel> {
    /**
     * Created in initView and null until then, so initControl and the event handler depend on
     * initView having run.
     */
    private VideoAdapter adapter;

    @Override
    public Class<VideoViewModel> getViewModelClass() {
        return VideoViewModel.class;
    }

    @Override
    public ActivityVideosBinding getViewBinding() {
        return ActivityVideosBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View view) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void onSearch(String query) {
                // Filtering runs over the view model's cached full list after a short delay, not
                // over the rows on screen.
                viewModel.searchVideo(query);
            }

            @Override
            public void buyIAPClick() {}
        });
        // Routes the adapter's callback to openVideoFile, the same target as onClickItem below.
        adapter.setCallBackAdapter(this::openVideoFile);
    }

    @Override
    public void initObserver() {
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listVideosLiveData.observe(this, this::onVideosLoaded);
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadVideos);
        // Without the extra, no title is set and nothing is loaded, so onVideosLoaded is never
        // called.
        if (getIntent() != null && getIntent().hasExtra("KEY_PHOTO_BUCKET")) {
            VideoBucket bucket = getIntent().getParcelableExtra("KEY_PHOTO_BUCKET");
            binding.actionbar.setTitleActionBar(bucket.getTitle());
            viewModel.getListVideoInBucket(bucket.getId());
        }
        adapter = new VideoAdapter(new ArrayList<>(),this);
        adapter.setListener(new VideoAdapter.ActionClick() {
            @Override
            public void onClickItem(Video video) {
                openVideoFile(video);
            }

            @Override
            public void onClickMenu(Video video, int position) {
                // The move, copy, compress, delete and safe-box helpers below all receive a
                // one-element list of this file.
                File file = new File(video.getPath());
                BottomSheetVideo.newInstance(video,action ->{
                    switch (action) {
                        case MOVE:
                            // A successful move drops the row, since the video no longer sits at
                            // the path this list showed.
                            chooseFolderToAction(folderPath-> moveFile(folderPath, Collections.singletonList(file),success-> {
                                removeItem(video);
                            }));
                            break;
                        case COPY:
                            // Copy leaves this row in place and only asks bus listeners to refetch
                            // the video quick-access entry.
                            chooseFolderToAction(folderPath-> copyFile(folderPath, Collections.singletonList(file),success-> RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.VIDEOS.getTitleId()))));
                            break;
                        case COMPRESS:
                            compress(Collections.singletonList(file),success->{}
                            );
                            break;
                        case RENAME:
                            // Updates the row in place. The shown name is the file name with its
                            // extension, for example "/a/clip.mp4" becomes "clip.mp4".
                            showDialogRename2File(file,newPath->{
                                adapter.getList().get(position).setName(FilenameUtils.getName(newPath));
                                adapter.getList().get(position).setPath(newPath);
                                adapter.notifyItemChanged(position);
                            });
                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(file, ListVideosActivity.this);
                            break;
                        case BOOK_MASK:
                            addBookMask(file,success->{

                            });
                            break;
                        case OPEN_WITH:
                            openVideoFile(video);
                            break;
                        case DELETE:
                            // Delete and safe-box both drop the row and ask for the video
                            // quick-access entry to be refetched, because the file leaves this
                            // list.
                            showDialogDelete(Collections.singletonList(file),true,success->{
                                removeItem(video);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.VIDEOS.getTitleId()));
                            });
                            break;
                        case SAFE_BOX:
                            addSafeBox(Collections.singletonList(file),success->{
                                removeItem(video);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.VIDEOS.getTitleId()));
                            });
                            break;
                        case PROPERTIES:
                            showPropertiesFile(file);
                            break;
                    }
                }).show(getSupportFragmentManager());

            }
        });
        binding.rcvVideo.setAdapter(adapter);
        AdDisplayManager.getInstance().showBanner(this);
    }

    private void openVideoFile(@NotNull Video video) {
        openFile(new File(video.getPath()));
    }

    /**
     * Toggles between the empty image and the list, and INVISIBLE keeps the hidden view's space in
     * the layout. An empty search result also shows the empty image, since filtered lists come
     * through here too.
     */
    private void onVideosLoaded(@NotNull List<Video> videos) {
        if (videos.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcvVideo.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvVideo.setVisibility(View.VISIBLE);
        }
        adapter.addDatas(videos);
    }

    /**
     * Refetches the same bucket extra that initView used, so it assumes the activity was started
     * with it. The spinner is cleared at once, and progress during the reload shows through
     * loadingLiveData instead.
     */
    private void reloadVideos() {
        VideoBucket bucket = getIntent().getParcelableExtra("KEY_PHOTO_BUCKET");
        viewModel.getListVideoInBucket(bucket.getId());
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object value) {
        switch (rxBusType) {
            // A sort change reloads the bucket's videos from storage. This replaces the cached
            // list, so search text typed earlier no longer filters the rows.
            case SORT_BY_ALL:
                VideoBucket bucket = getIntent().getParcelableExtra("KEY_PHOTO_BUCKET");
                viewModel.getListVideoInBucket(bucket.getId());
                break;
            case NOTIFY_UPDATE_ADVANCE_SETTING:
                // Redraws rows from the current data without reloading, so changed settings take
                // effect in the row views.
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Removes the row's video from the view model's unfiltered videoList. Reposting the shown
     * list without it sends the removal through onVideosLoaded.
     */
    private void removeItem(Video video){
        viewModel.videoList.remove(video);
        // Works on a copy, so the adapter's own list is unchanged until the new value arrives.
        // Both removals use Video.equals, and a video absent from either list leaves that list
        // unchanged.
        ArrayList<Video> shown = new ArrayList<>(adapter.getList());
        shown.remove(video);
        viewModel.listVideosLiveData.postValue(shown);
    }
}
