package com.velvatra.cloudexplorer.screen.photo;

import com.velvatra.cloudexplorer.screen.photo.adapter.SlideImageAdapter;

/**
 * Routes a slide click by kind: 0 goes to SlideShowActivityKt$initView$1.onItemClick, and any
 * other value goes to SlideShowActivityKt.onSlideClick. Both receive the index.
 */
public final class SlideClickListener implements SlideImageAdapter.ClickItemListener {
    public final int kind;

    public SlideClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClickItemListener(int i) {
        switch (this.kind) {
            case 0:
                SlideShowActivityKt$initView$1.onItemClick(i);
                return;
            default:
                SlideShowActivityKt.onSlideClick(i);
                return;
        }
    }
}
