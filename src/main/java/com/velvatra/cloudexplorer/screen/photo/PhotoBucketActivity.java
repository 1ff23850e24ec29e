/*
 * Lists all photo buckets and opens a bucket's photos when one is tapped. The view model loads
 * buckets when observers are set up, on swipe refresh, on a SORT_BY_ALL bus event and on every
 * resume. Results arrive through listPhotosBucketLiveData, which toggles the empty image and feeds
 * the adapter. Search text from the action bar goes to the view model's bucket search, whose
 * output reaches the screen through the same observer.
 */
package com.velvatra.cloudexplorer.screen.photo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityPhotoBucketBinding;
import com.velvatra.cloudexplorer.screen.photo.adapter.PhotoBucketAdapter;

import ads.AdDisplayManager;

import java.util.ArrayList;

public class PhotoBucketActivity extends BaseViewModelActivity<ActivityPhotoBucketBinding, PhotoViewModel> {
    /**
     * Created in initView and used in initControl, so initView has to run before initControl.
     */
    private PhotoBucketAdapter adapter;

    @Override
    public Class<PhotoViewModel> getViewModelClass() {
        return PhotoViewModel.class;
    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void buyIAPClick() {

            }

            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View v) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void onSearch(String text) {
                viewModel.searchPhotosBucket(text);
            }
        });
        // The bucket is passed under "KEY_PHOTO_BUCKET", the key ListPhotosActivity reads its
        // bucket from.
        adapter.setCallBackAdapter(bucket -> {
            Intent intent = new Intent(this, ListPhotosActivity.class);
            intent.putExtra("KEY_PHOTO_BUCKET", bucket);
            activityLauncher.launch(intent);
        });
    }

    @Override
    public void initObserver() {
        // The load is requested before the observers are attached. LiveData hands an observer the
        // latest value once it becomes active, so the result still reaches the screen.
        viewModel.getAllPhotosBucket();
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listPhotosBucketLiveData.observe(this, list -> {
            // An empty list swaps the list for the empty image using INVISIBLE, so the layout
            // keeps its space; the adapter still receives the list.
            if (list.isEmpty()) {
                binding.imvEmpty.setVisibility(View.VISIBLE);
                binding.rcvVideo.setVisibility(View.INVISIBLE);
            } else {
                binding.imvEmpty.setVisibility(View.INVISIBLE);
                binding.rcvVideo.setVisibility(View.VISIBLE);
            }
            adapter.addDatas(list);
        });
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            viewModel.getAllPhotosBucket();
            // The spinner stops immediately; loadingLiveData drives the separate loading
            // indicator.
            binding.swipeRefreshLayout.setRefreshing(false);
        });
        adapter = new PhotoBucketAdapter(new ArrayList<>(), this);
        binding.rcvVideo.setAdapter(adapter);
        AdDisplayManager.getInstance().attach(this);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object o) {
        switch (rxBusType) {
            case SORT_BY_ALL:
                viewModel.getAllPhotosBucket();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from a bucket's photos refreshes the bucket list.
        viewModel.getAllPhotosBucket();
    }

    @Override
    public ActivityPhotoBucketBinding getViewBinding() {
        return ActivityPhotoBucketBinding.inflate(LayoutInflater.from(this));
    }
}
