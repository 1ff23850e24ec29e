package com.velvatra.cloudexplorer.base;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one list of items whose rows are BaseViewHolders; a tap on an item reaches
 * the CallBackAdapter set on it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public List<T> list;
    public Context context;
    private CallBackAdapter<T> callBackAdapter;
    private long lastClickTime = 0;

    public interface CallBackAdapter<T> {
        void onClickItem(T item);
    }

    public BaseRecyclerAdapter(@NonNull List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setCallBackAdapter(CallBackAdapter<T> callBackAdapter) {
        this.callBackAdapter = callBackAdapter;
    }

    public void onClickItem(T item) {
        if (callBackAdapter != null) {
            callBackAdapter.onClickItem(item);
        }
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

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the items.
     */
    public void addDatas(List<T> items) {
        if (items != list) {
            list.clear();
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        list.add(item);
        notifyItemInserted(list.size() - 1);
    }

    public void addDataWithPositionNotifiAll(T item, int position) {
        list.add(Math.max(0, Math.min(position, list.size())), item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        int position = list.indexOf(item);
        if (position >= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void updateData(int position, T item) {
        list.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
