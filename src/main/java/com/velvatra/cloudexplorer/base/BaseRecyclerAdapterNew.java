package com.velvatra.cloudexplorer.base;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter with its own view holder type; a tap reaches the OnItemClickListener with the
 * row's position.
 */
public abstract class BaseRecyclerAdapterNew<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> list;
    public Context mContext;
    public LayoutInflater layoutInflater;
    public OnItemClickListener onItemClickListener;
    private long lastClickTime = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BaseRecyclerAdapterNew(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * True for a tap that comes within half a second of the last one, which is then dropped.
     */
    public boolean duplicateClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
