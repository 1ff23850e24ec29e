/*
 * Works like PositionClickListener, but it sends the click to the adapter's menu handler instead
 * of its item handler, so the row index reaches the menu callback.
 */
package com.velvatra.cloudexplorer.screen.document.adapter;

import android.view.View;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.screen.main.adapter.AllFileHomeAdapter;

// Type 0 dispatches to DocumentAdapter, any other type to AllFileHomeAdapter.
public final class PositionMenuClickListener implements View.OnClickListener {
    public final int type;
    public final BaseRecyclerAdapter adapter;
    /**
     * Fixed when the listener is created. It is the index passed to the menu handler.
     */
    public final int position;

    public PositionMenuClickListener(BaseRecyclerAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // For type 0 the adapter must be a DocumentAdapter, or this cast throws
                // ClassCastException.
                DocumentAdapter.onMenuClick((DocumentAdapter) adapter, position, view);
                break;
            // Any nonzero type requires an AllFileHomeAdapter for the cast to succeed.
            default:
                ((AllFileHomeAdapter) adapter).handleMenuClick(position, view);
        }
    }
}
