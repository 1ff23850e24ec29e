/*
 * Draws the home screen's storage summary. A used-of-total line and a progress bar are read from
 * the external storage root through StatFs. A ring chart and a color-dot legend are built from the
 * FileData list that MainViewModel publishes. The mask frame opens the storage browser at the
 * external root. The clean and duplicate buttons each show an interstitial ad first and open their
 * screen once it closes. Rx bus events toggle visibility or, on NOTIFY_UPDATE_ALL_FILE, reload the
 * category sizes, which reruns setUpChart through the observer.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.FragmentHomeStorageBinding;
import com.velvatra.cloudexplorer.databinding.LayoutTextviewFileDataBinding;
import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import bralarix.cleanmaster.batterysaver.batterydoctor.clean.ActivityAdvancedCleaning;

import ads.AdCloseCallback;
import ads.AdDisplayManager;

import app.media.StorageSizes;

import java.util.ArrayList;
import java.util.List;

import dornelia.com.sellsourcecode.duplicatefileremover.DuplicateMainActivity;

public class HomeStorageFragment extends BaseViewModelFragment<FragmentHomeStorageBinding, MainViewModel> implements View.OnClickListener {

    @Override
    public void initControl() {
        binding.frameMask.setOnClickListener(this);
        binding.btnClean.setOnClickListener(this);
        binding.btnDeleteDuplicate.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initObserver() {
        // Starts the load and then observes, so every later emission rebuilds the chart and the
        // legend.
        viewModel.getFileDatas();
        viewModel.getListFileData().observe(this, this::setUpChart);
    }


    /**
     * Adds one pie slice and one legend row per FileData, in list order. entries and colors are
     * parallel lists, so slice i takes color i. Three items give three slices and three rows.
     */
    public void setUpChart(List<FileData> listData) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (FileData fileData : listData) {
            entries.add(new PieEntry(fileData.getSize()));
            colors.add(getResources().getColor(fileData.getColor()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        for (PieDataSet set : data.getDataSets()) {
            // Hides the numbers drawn on each slice; sizes appear only in the legend rows.
            set.setDrawValues(false);
        }

        binding.chart.setTransparentCircleAlpha(0);
        // A 65 percent hole turns the pie into a ring. Transparent-circle alpha 0 removes the
        // translucent band around the hole.
        binding.chart.setHoleRadius(65f);
        binding.chart.getDescription().setEnabled(false);
        binding.chart.getLegend().setEnabled(false);

        binding.chart.setData(data);
        binding.chart.invalidate();


        // Cleared first so a re-emitted list replaces the rows instead of appending duplicates.
        binding.containerValue.removeAllViews();

        for (FileData fileData : listData) {
            LayoutTextviewFileDataBinding lbinding = LayoutTextviewFileDataBinding.inflate(LayoutInflater.from(getContext()));
            // Each row reads as the category title, a space, and its size in the string form from
            // Toolbox.
            lbinding.getRoot().setText(getString(fileData.getTitleId()) + " " + Toolbox.convertToStringRepresentation(fileData.getSize()));
            lbinding.getRoot().setCompoundDrawablePadding(16);
            // shape_oval is tinted with the category color and placed left of the text as a dot.
            // The cast requires that drawable to be a GradientDrawable.
            Drawable background = getContext().getDrawable(R.drawable.shape_oval);

            int color = ContextCompat.getColor(getContext(), fileData.getColor());
            ((GradientDrawable) background).setColor(ContextCompat.getColor(getContext(), fileData.getColor()));

            lbinding.getRoot().setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);
            binding.containerValue.addView(lbinding.getRoot());
            // Set after addView, because the inflated root has no layout params until the parent
            // assigns them. The cast assumes containerValue is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lbinding.getRoot().getLayoutParams();
            params.topMargin = 16;
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initView() {
        super.initView();
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block size is an int and is cast to long before multiplying, so the product does not
        // overflow int. For example, 4,096-byte blocks times 16,000,000 blocks is about 65.5 GB.
        long totalSize = (long) statFs.getBlockSize() * statFs.getBlockCount();
        StatFs statFs2 = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long freeSize = (long) statFs2.getBlockSize() * statFs2.getAvailableBlocks();
        binding.tvUsed.setText(getString(R.string.storage_used_of, StorageSizes.formatSize(totalSize - freeSize), StorageSizes.formatSize(totalSize)));
        // Multiplying by 1f forces float division, since long divided by long here would give 0.
        // Example: 64 GB total with 16 GB free gives 16/64 = 0.25, so the bar shows 100 - 25 = 75.
        int percent = (int) (100 - (freeSize / (totalSize * 1f)) * 100);
        binding.prgStorage.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_mask:
                StorageActivity.start(requireActivity(), StorageSizes.StorageDirs.ExternalRoot);
                break;
            case R.id.btn_clean:
                // The flag passed to onAdClosed is ignored; the cleaner opens in either case. The
                // request code 111 goes through the host activity, so that activity's
                // onActivityResult receives the result.
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean z) {
                        Intent intent = new Intent(getContext(), ActivityAdvancedCleaning.class);
                        getActivity().startActivityForResult(intent, 111);
                    }
                });

                break;
            case R.id.btn_delete_duplicate:
                // Same ad-then-launch pattern, but a plain startActivity call, so no result comes
                // back.
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean z) {
                        Intent intent = new Intent(getContext(), DuplicateMainActivity.class);
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
        switch (type) {
            case SEARCH_HOME -> {
                boolean isEnable = (boolean) data;
                if (isEnable) {
                    // Visible when the flag is true, the reverse of HomeSearchFragment.
                    getView().setVisibility(View.VISIBLE);
                } else {
                    getView().setVisibility(View.GONE);
                }
            }
            case NOTIFY_UPDATE_ALL_FILE -> {
                // Reloads the category sizes; the observer from initObserver then redraws the
                // chart.
                viewModel.getFileDatas();
            }
        }
    }

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public FragmentHomeStorageBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup container) {
        return FragmentHomeStorageBinding.inflate(layoutInflater, container, false);
    }
}
