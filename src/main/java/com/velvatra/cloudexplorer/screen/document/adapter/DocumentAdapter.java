/*
 * Lists documents, one row per item, showing the name, a date line optionally followed by the
 * size, and an icon chosen from the file path. Taps on a row and on its menu icon first pass the
 * duplicateClick() guard, then go to the ActionClick listener given through setListener. With no
 * listener set, both taps do nothing. The static onItemClick and onMenuClick forward to the
 * private handlers and are called by PositionClickListener and PositionMenuClickListener.
 */
package com.velvatra.cloudexplorer.screen.document.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemDocumentBinding;
import com.velvatra.cloudexplorer.model.Document;
import com.velvatra.cloudexplorer.utils.Toolbox;

import format.DateFormatter;
import prefs.AppPrefs;

import java.util.Date;
import java.util.List;

public class DocumentAdapter extends BaseRecyclerAdapter<Document> {
    /**
     * Stays null until setListener is called. Both handlers check for null before calling it.
     */
    private ActionClick listener;

    public DocumentAdapter(List<Document> list, Context context) {
        super(list, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    /**
     * Row callbacks. Only the menu callback also receives the row position.
     */
    public interface ActionClick {
        void onClickItem(Document document);

        void onClickMenu(Document Document, int position);
    }

    public class ViewHolder extends BaseViewHolder<ItemDocumentBinding> {
        public ViewHolder(ItemDocumentBinding binding) {
            super(binding);
        }

        public void bind(@NonNull Document item) {
            // A null display name clears the text of the name view.
            binding.tvName.setText(item.getDisplayName());
            // The "show file size" preference reads as true when it is unset. getDate() is cast to
            // long and read as epoch milliseconds by Date. When the preference is on, the size
            // string follows the date after three tabs.
            if (AppPrefs.getBoolean("show file size", true))
                binding.tvSize.setText(DateFormatter.formatDate(new Date((long) item.getDate())) + "\t\t\t" + Toolbox.convertToStringRepresentation(item.getSize()));
            else
                binding.tvSize.setText(DateFormatter.formatDate(new Date((long) item.getDate())));
            // The icon depends only on the document path.
            FileTypeResolver.setIcon(binding.imv, item.getPath());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // Both listeners go back to this adapter's handlers. The position is fixed at bind time.
            holder.binding.getRoot().setOnClickListener(v -> handleItemClick(position, v));
            ((ItemDocumentBinding) ((ViewHolder) holder).binding).imvMenu.setOnClickListener(v -> handleMenuClick(position, v));
        }
    }

    /**
     * Passes the index along with the document so the listener can act on that row.
     */
    private void handleMenuClick(int i, View view) {
        if (!duplicateClick()) {
            if (listener != null) listener.onClickMenu(list.get(i), i);
        }
    }

    private void handleItemClick(int i, View view) {
        if (!duplicateClick()) {
            if (listener != null) listener.onClickItem(list.get(i));
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Static forwarders used by the position-carrying click listeners, which cannot call the
     * private handlers directly.
     */
    public static void onMenuClick(DocumentAdapter adapter, int i, View view) {
        adapter.handleMenuClick(i, view);
    }

    public static void onItemClick(DocumentAdapter adapter, int i, View view) {
        adapter.handleItemClick(i, view);
    }
}
