/*
 * Lists the video buckets found on the device with a folder count and an empty-state image, and
 * opens ListVideosActivity for a tapped bucket. Buckets load through VideoViewModel into
 * listVideosBucketLiveData and on to onBucketsLoaded. Loads happen on first observe, on
 * pull-to-refresh, on a sort event and on every onResume, so returning from a bucket reloads the
 * list.
 */
package com.velvatra.cloudexplorer.screen.video;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import ads.AdDisplayManager;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityVideoBucketBinding;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.screen.video.adapter.VideoBucketAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoBucketActivity extends BaseViewModelActivity<ActivityVideoBucketBinding, VideoViewModel> {
    /**
     * Created in initView, and initControl needs it, so initView must run first.
     */
    private VideoBucketAdapter adapter;

    @Override
    public Class<VideoViewModel> getViewModelClass() {
        return VideoViewModel.class;
    }

    @Override
    public ActivityVideoBucketBinding getViewBinding() {
        return ActivityVideoBucketBinding.inflate(LayoutInflater.from(this));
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
                // An empty query reloads all buckets from storage instead of reusing the cached
                // list.
                viewModel.searchVideosBucket(query);
            }

            @Override
            public void buyIAPClick() {}
        });
        adapter.setCallBackAdapter(this::openVideoBucket);
    }

    @Override
    public void initObserver() {
        // The load starts before the observer is attached, and LiveData still hands the latest
        // value to an observer that joins later.
        viewModel.getAllVideosBucket();
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listVideosBucketLiveData.observe(this, this::onBucketsLoaded);
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadBuckets);
        adapter = new VideoBucketAdapter(new ArrayList<>(),this);
        binding.rcvBucket.setAdapter(adapter);
        AdDisplayManager.getInstance().showBanner(this);
    }

    public void openVideoBucket(@NotNull VideoBucket bucket) {
        Intent intent = new Intent(this, ListVideosActivity.class);
        // The bucket travels as a Parcelable under the same key that ListVideosActivity reads in
        // initView and reloadVideos.
        intent.putExtra("KEY_PHOTO_BUCKET", bucket);
        activityLauncher.launch(intent);
    }

    private void onBucketsLoaded(@NotNull List<VideoBucket> buckets) {
        if (buckets.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcvBucket.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvBucket.setVisibility(View.VISIBLE);
        }
        // The count is the size of whatever list arrives, so during a search it counts matches.
        // For example, three buckets pass "3" to the count_folder string.
        binding.tvCount.setText(getString(R.string.count_folder,buckets.size()+""));
        adapter.addDatas(buckets);
    }

    private void reloadBuckets() {
        viewModel.getAllVideosBucket();
        // The spinner is cleared at once, and loadingLiveData shows progress instead.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object value) {
        switch (rxBusType) {
            case SORT_BY_ALL:
                viewModel.getAllVideosBucket();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, picking up videos moved, deleted or renamed in the
        // bucket screen.
        viewModel.getAllVideosBucket();
    }
}
