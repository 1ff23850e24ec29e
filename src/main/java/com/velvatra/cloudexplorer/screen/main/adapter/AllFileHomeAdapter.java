/*
 * Lists file paths as rows showing the name, last-modified date, an optional size and a type icon,
 * and forwards taps to an ActionClick listener. Each bind reads the file's metadata from disk and
 * reads two AppPrefs flags, so preference changes show up only when rows are rebound. A row tap
 * goes to onClickItem and a tap on the menu icon goes to onClickMenu with the position. Both are
 * dropped when duplicateClick returns true or no listener has been set.
 */
package com.velvatra.cloudexplorer.screen.main.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemDocumentBinding;
import com.velvatra.cloudexplorer.utils.Toolbox;

import format.DateFormatter;
import prefs.AppPrefs;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class AllFileHomeAdapter extends BaseRecyclerAdapter<String> {

    public interface ActionClick {
        void onClickItem(String file);
        void onClickMenu(String file, int position);
    }
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    private ActionClick listener;

    public AllFileHomeAdapter(List<String> list, Context context) {
        super(list, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Every path in the list is counted, with no cap on the number of rows.
        return list.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));

            ItemDocumentBinding binding = (ItemDocumentBinding) holder.binding;
            // Both listeners capture the position at bind time and look the path up again when the
            // tap happens.
            binding.getRoot().setOnClickListener(view -> handleItemClick(position, view));
            binding.imvMenu.setOnClickListener(view -> handleMenuClick(position, view));
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemDocumentBinding> {
        public ViewHolder(ItemDocumentBinding binding) {
            super(binding);
        }

        public void bind(@NonNull String filePath) {
            File file = new File(filePath);
            // With the flag on, which is the default, "docs/report.pdf" shows as "report.pdf";
            // with it off, getBaseName drops the extension and shows "report".
            if(AppPrefs.getBoolean("show full name",true)) {
                binding.tvName.setText(FilenameUtils.getName(filePath));
            }
            else binding.tvName.setText(FilenameUtils.getBaseName(filePath));
            if(AppPrefs.getBoolean("show file size",true)) {
                // File.lastModified returns 0 for a missing file, so such a path shows the epoch
                // date, and length likewise gives 0.
                String date = DateFormatter.format(new Date(file.lastModified()));
                // The date and the formatted size are joined by three tab characters in a single
                // text view.
                binding.tvSize.setText(date + "\t\t\t" + Toolbox.convertToStringRepresentation(file.length()));
            } else {
                binding.tvSize.setText(DateFormatter.format(new Date(file.lastModified())));
            }
            FileTypeResolver.setIcon(binding.imv,filePath);
        }
    }
    public void handleItemClick(int position, View view) {
        if (duplicateClick()) return;

        if (listener != null) {
            listener.onClickItem(list.get(position));
        }
    }

    public void handleMenuClick(int position, View view) {
        if (duplicateClick()) return;

        if (listener != null) {
            // The position is passed along with the path, so the listener can tell which row the
            // menu belongs to.
            listener.onClickMenu(list.get(position), position);
        }
    }


}
