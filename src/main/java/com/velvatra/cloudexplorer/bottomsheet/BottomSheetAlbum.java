/*
 * Shows an action menu for one album as a bottom sheet and reports the tapped row as a
 * Config.FILE_ACTION to a callback the caller supplies. newInstance puts the album in the fragment
 * arguments and the callback in a field; initData reads the album back to fill the header color
 * and name, and initView wires the rows to onClick. The close button dismisses directly, and every
 * row tap, handled or not, ends with the sheet dismissed.
 */
package com.velvatra.cloudexplorer.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetAlbumBinding;
import com.velvatra.cloudexplorer.model.Album;
import com.velvatra.cloudexplorer.utils.Config;

import callback.ResultCallback;

public class BottomSheetAlbum extends BaseBottomSheetDialogFragment<BottomsheetAlbumBinding> implements View.OnClickListener {

    /**
     * Lives only in memory: newInstance sets it, but it is not part of the arguments, so a
     * fragment the system rebuilds from saved state has null here.
     */
    private ResultCallback<Config.FILE_ACTION> callBackListener;

    /**
     * The album goes into the Bundle because arguments survive fragment recreation; KEY_ITEM is
     * the key initData reads back.
     */
    public static BottomSheetAlbum newInstance(Album item, ResultCallback<Config.FILE_ACTION> listener){
        BottomSheetAlbum fragment = new BottomSheetAlbum();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITEM",item);
        fragment.setArguments(bundle);
        fragment.callBackListener = listener;
        return fragment;
    }

    @Override
    public void initData() {
        // A fragment created without newInstance has no arguments, so the header stays unfilled
        // rather than failing.
        if (getArguments()!=null && getArguments().containsKey("KEY_ITEM")){
            // Callers must pass a non-null album: containsKey is true even for a null value, and
            // the next line dereferences the result.
            Album album = getArguments().getParcelable("KEY_ITEM");
            binding.imv.setBackgroundColor(album.getBackgroudcolor());
            binding.tvName.setText(album.getAlbumName());
        }

    }

    @Override
    public void initView() {
        initControl();
    }

    private void initControl() {
        // Close bypasses onClick, so it reports nothing to the callback.
        binding.imvClose.setOnClickListener(v -> dismiss());

        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvCompress.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvShortcut.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
    }

    @Override
    public BottomsheetAlbumBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Ignores the given inflater and container and inflates an unattached view from a fresh
        // inflater for the fragment's context.
        return BottomsheetAlbumBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {

        // No listener means no action; the sheet is only dismissed.
        if (callBackListener == null) {
            dismiss();
            return;
        }

        // Each listed row id maps to exactly one action; an unlisted id sends nothing but still
        // reaches the dismiss below. The callback runs before dismiss, while the sheet is still
        // showing.
        switch (v.getId()){
            case R.id.tvMove:
                callBackListener.onResult(Config.FILE_ACTION.MOVE);
                break;
            case R.id.tvCopy:
                callBackListener.onResult(Config.FILE_ACTION.COPY);
                break;
            case R.id.tvRename:
                callBackListener.onResult(Config.FILE_ACTION.RENAME);
                break;
            case R.id.tvCompress:
                callBackListener.onResult(Config.FILE_ACTION.COMPRESS);
                break;
            case R.id.tvBookmark:
                callBackListener.onResult(Config.FILE_ACTION.BOOK_MASK);
                break;
            case R.id.tvShortcut:
                callBackListener.onResult(Config.FILE_ACTION.SHORT_CUT);
                break;
            case R.id.tvDelete:
                callBackListener.onResult(Config.FILE_ACTION.DELETE);
                break;
            case R.id.tvSafeBox:
                callBackListener.onResult(Config.FILE_ACTION.SAFE_BOX);
                break;
            case R.id.tvProperties:
                callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;
        }
        dismiss();
    }
}
