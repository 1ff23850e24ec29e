/*
 * Lists recent files, each row showing the display name, the date with an optional size, and an
 * icon chosen from the file path. Row taps and menu-icon taps are forwarded to an ActionClick
 * listener set through setListener. Until a listener is set, both taps do nothing. The file-size
 * preference is read on every bind, so a change shows the next time a row is rebound.
 */
package com.velvatra.cloudexplorer.screen.recentfile.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemDocumentBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.utils.Toolbox;

import format.DateFormatter;
import prefs.AppPrefs;

import java.util.Date;
import java.util.List;

public class RecentFileAdapter extends BaseRecyclerAdapter<RecentFile> {
    /**
     * May stay null; both click handlers check it before calling.
     */
    private ActionClick listener;

    public RecentFileAdapter(List<RecentFile> list, Context context) {
        super(list, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            holder.binding.getRoot().setOnClickListener(v -> {
                // A tap is dropped when duplicateClick() from the base adapter reports it as
                // repeated, and also when no listener is set.
                if (!duplicateClick()) {
                    if (listener != null) {
                        listener.onClickItem(list.get(position));
                    }
                }
            });
            ((ItemDocumentBinding) ((ViewHolder) holder).binding).imvMenu.setOnClickListener(v -> {
                if (!duplicateClick()) {
                    if (listener != null) {
                        // The position is passed along with the item, so the listener knows which
                        // row's menu was opened.
                        listener.onClickMenu(list.get(position), position);
                    }
                }
            });
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemDocumentBinding> {

        public ViewHolder(ItemDocumentBinding binding) {
            super(binding);
        }

        public void bind(@NonNull RecentFile item) {
            // A null name clears the text from the previous binding of this recycled row.
            if (item.getDisplayName() != null) {
                binding.tvName.setText(item.getDisplayName());
            } else {
                binding.tvName.setText("");
            }
            // The "show file size" preference defaults to true, so sizes appear until the user
            // turns them off.
            boolean isShowSize = AppPrefs.getBoolean("show file size", true);
            if (isShowSize) {
                // getDate() is read as milliseconds since the epoch by new Date(long); three tab
                // characters separate the date from the size text produced by Toolbox.
                binding.tvSize.setText(DateFormatter.format(new Date(item.getDate())) + "\t\t\t" + Toolbox.convertToStringRepresentation(item.getSize()));
            } else {
                binding.tvSize.setText(DateFormatter.format(new Date(item.getDate())));
            }
            // The icon comes from the path rather than the display name, so a renamed display
            // still gets the icon of the real file type.
            FileTypeResolver.setIcon(binding.imv, item.getPath());
        }
    }

    /**
     * Callbacks for the two tap targets of a row: the whole row and the menu icon.
     */
    public interface ActionClick {
        void onClickItem(RecentFile item);

        void onClickMenu(RecentFile item, int position);
    }
}
