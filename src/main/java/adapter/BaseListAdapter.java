/*
 * Shows the rows of the list the caller passes in, without copying it; getList returns that same
 * list. getItemCount reads its size on every call. clear and addAll change the list and then
 * redraw every row with notifyDataSetChanged, so a change made straight through getList shows only
 * after a notify call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

/** A RecyclerView adapter over a list that callers replace with clear() and addAll(). */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final LayoutInflater layoutInflater;
    public final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
