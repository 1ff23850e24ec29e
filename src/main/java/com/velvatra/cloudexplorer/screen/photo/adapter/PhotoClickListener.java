package com.velvatra.cloudexplorer.screen.photo.adapter;

import android.view.View;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.screen.video.adapter.VideoAdapter;

/**
 * kind 0 expects a PhotoAdapter and sends an item click, while any other kind is the item click
 * step of a VideoAdapter row. A mismatched adapter throws ClassCastException at the cast.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseRecyclerAdapter adapter;
    public final int position;

    public PhotoClickListener(BaseRecyclerAdapter baseRecyclerAdapter, int position, int kind) {
        this.kind = kind;
        this.adapter = baseRecyclerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PhotoAdapter.dispatchItemClick((PhotoAdapter) this.adapter, this.position, view);
                return;
            default:
                VideoAdapter adapter = (VideoAdapter) this.adapter;
                if (!adapter.duplicateClick()) {
                    if (adapter.listener != null) {
                        adapter.listener.onClickItem(adapter.list.get(position));
                    }
                }
                return;
        }
    }
}
