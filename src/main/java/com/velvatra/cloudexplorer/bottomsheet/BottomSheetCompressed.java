/*
 * Shows actions for one compressed archive as a bottom sheet and reports the tapped row as a
 * Config.FILE_ACTION to the caller's callback. The archive goes through the fragment arguments and
 * the callback through a field that only newInstance sets. initData only labels the bookmark row,
 * by asking GlobalViewModel whether the archive's path is a favorite; unlike the album, APK and
 * app sheets here, this one fills no name or icon and sets no close listener. Every row tap,
 * handled or not, ends in dismiss.
 */
package com.velvatra.cloudexplorer.bottomsheet;


import org.koin.java.KoinJavaComponent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetCompressedBinding;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import callback.ResultCallback;

public class BottomSheetCompressed extends BaseBottomSheetDialogFragment<BottomsheetCompressedBinding> implements View.OnClickListener {

    /**
     * Set only by newInstance and not kept in the arguments, so a recreated fragment holds null
     * here.
     */
    private ResultCallback<Config.FILE_ACTION> callBackListener;

    /**
     * Koin resolves the view model lazily, on the first getValue call in initData.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);

    /**
     * KEY_ITEM must hold a non-null archive, because initData reads its path whenever the key is
     * present.
     */
    public static BottomSheetCompressed newInstance(Compressed compressed, ResultCallback<Config.FILE_ACTION> listener){
        BottomSheetCompressed fragment = new BottomSheetCompressed();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM",compressed);
        fragment.setArguments(bundle);
        fragment.callBackListener = listener;
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments()!=null && getArguments().containsKey("KEY_ITEM")){
            Compressed compressed = getArguments().getParcelable("KEY_ITEM");
            // The label reflects the favorite state only as it stands when the sheet loads; later
            // changes do not update it.
            if (globalViewModel.getValue().isFavorite(compressed.getPath())){
                binding.tvBookmark.setText(getString(R.string.remove_bookmask));
            }else
                binding.tvBookmark.setText(getString(R.string.add_bookmark));
        }

    }

    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {

        // All nine rows route to onClick; the tvDeCompress row, found only on this sheet among
        // those shown, reports DECOMPRESS.
        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvDeCompress.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
    }

    @Override
    public BottomsheetCompressedBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates an unattached view from a fresh inflater for the fragment's context rather than
        // from the arguments given.
        return BottomsheetCompressedBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {

        // No listener, as on a sheet the system made again after a rotation, means no action;
        // the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }

        // Each listed id sends one action; bookmark sends BOOK_MASK whichever label it shows. Any
        // other id sends nothing but still reaches dismiss, which always follows the callback.
        switch (v.getId()){
            case R.id.tvOpenWith:
                callBackListener.onResult(Config.FILE_ACTION.OPEN_WITH);
                break;
            case R.id.tvMove:
                callBackListener.onResult(Config.FILE_ACTION.MOVE);
                break;
            case R.id.tvCopy:
                callBackListener.onResult(Config.FILE_ACTION.COPY);
                break;
            case R.id.tvRename:
                callBackListener.onResult(Config.FILE_ACTION.RENAME);
                break;
            case R.id.tvBookmark:
                callBackListener.onResult(Config.FILE_ACTION.BOOK_MASK);
                break;
            case R.id.tvSafeBox:
                callBackListener.onResult(Config.FILE_ACTION.SAFE_BOX);
                break;
            case R.id.tvDeCompress:
                callBackListener.onResult(Config.FILE_ACTION.DECOMPRESS);
                break;
            case R.id.tvDelete:
                callBackListener.onResult(Config.FILE_ACTION.DELETE);
                break;
            case R.id.tvProperties:
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
        }
        dismiss();
    }
}
