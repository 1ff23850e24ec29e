package com.velvatra.cloudexplorer.screen.photo;

import com.velvatra.cloudexplorer.screen.photo.adapter.SlideImageAdapter;

/**
 * Routes a slide click by kind: 0 is the click step of the adapter that SlideShowActivityKt's
 * initView builds, and any other value that of the adapter notifiChangeed builds. Both steps are
 * empty, so the index is ignored.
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
                return;
            default:
                return;
        }
    }
}
