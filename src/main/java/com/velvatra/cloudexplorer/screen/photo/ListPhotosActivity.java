/*
 * Shows the photos of one bucket, received as a parcelable under "KEY_PHOTO_BUCKET". initView
 * reads the bucket, titles the action bar, requests its photos from the view model and creates the
 * adapter. initObserver reflects the loaded list in the empty image and the adapter. initControl
 * wires the action bar and photo taps, using the adapter that initView creates, so it depends on
 * initView having run first. The list is requested again on swipe refresh, on a SORT_BY_ALL bus
 * event and on every resume.
 */
package com.velvatra.cloudexplorer.screen.photo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityPhotosBinding;
import com.velvatra.cloudexplorer.model.PhotoBucket;
import com.velvatra.cloudexplorer.screen.photo.adapter.PhotoAdapter;

import ads.AdDisplayManager;

import java.util.ArrayList;

public class ListPhotosActivity extends BaseViewModelActivity<ActivityPhotosBinding, PhotoViewModel> {
    private PhotoAdapter adapter;
    /**
     * Read from the intent in initView; its id keys every photo request.
     */
    private PhotoBucket photoBucket;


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

            }
        });
        // The tap first asks the shared view model to map the bucket's images. The slideshow opens
        // only from the completion callback, whose null return satisfies a Kotlin Unit-returning
        // function.
        adapter.setCallBackAdapter(photo -> globalViewModel.getValue().mapListImageInBucket(photoBucket.getId(), () -> {
            Intent intent = new Intent(this, SlideShowActivityKt.class);
            // The slideshow receives the tapped photo's path, not its position in the list.
            intent.putExtra("KEY_START_PHOTO", photo.getPath());
            activityLauncher.launch(intent);
            return null;
        }));
    }

    @Override
    public void initObserver() {
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        viewModel.listPhotosLiveData.observe(this, list -> {
            // An empty list hides the grid with INVISIBLE and shows the empty image; the adapter
            // still receives the list either way.
            if (list.isEmpty()) {
                binding.imvEmpty.setVisibility(View.VISIBLE);
                binding.rcvPhoto.setVisibility(View.INVISIBLE);
            } else {
                binding.imvEmpty.setVisibility(View.INVISIBLE);
                binding.rcvPhoto.setVisibility(View.VISIBLE);
            }
            adapter.addDatas(list);
        });
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The bucket is read again from the intent here; it carries the same id as the
            // photoBucket field.
            viewModel.getListPhotoInBucket(((PhotoBucket) getIntent().getParcelableExtra("KEY_PHOTO_BUCKET")).getId());
            // The spinner stops at once rather than when loading ends; loadingLiveData drives the
            // separate loading indicator.
            binding.swipeRefreshLayout.setRefreshing(false);
        });
        photoBucket = getIntent().getParcelableExtra("KEY_PHOTO_BUCKET");
        binding.actionbar.setTitleActionBar(photoBucket.getTitle());
        // First request for this bucket; onResume requests it again whenever the screen returns to
        // the foreground, including from the slideshow.
        viewModel.getListPhotoInBucket(photoBucket.getId());
        adapter = new PhotoAdapter(new ArrayList<>(), this);
        binding.rcvPhoto.setAdapter(adapter);
        AdDisplayManager.getInstance().attach(this);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object o) {
        switch (rxBusType) {
            case SORT_BY_ALL:
                viewModel.getListPhotoInBucket(((PhotoBucket) getIntent().getParcelableExtra("KEY_PHOTO_BUCKET")).getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.getListPhotoInBucket(((PhotoBucket) getIntent().getParcelableExtra("KEY_PHOTO_BUCKET")).getId());
    }

    @Override
    public ActivityPhotosBinding getViewBinding() {
        return ActivityPhotosBinding.inflate(LayoutInflater.from(this));
    }
}
