/*
 * Shows recent documents as rows with a check mark, the name, the date, an optional size and a
 * type icon. One file can be marked through selectedFile, which is set from outside and matched to
 * rows by path. Tapping the check icon only reports the file through onSelected. The adapter never
 * changes selectedFile itself, so the caller must call setSelectedFile and refresh the rows for
 * the mark to move. A row tap goes to onClickItem, and both callbacks are skipped on a repeated
 * click or when no listener is set.
 */
package com.velvatra.cloudexplorer.screen.main.adapter;

import filetype.FileTypeResolver;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemDocumentHomeBinding;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.utils.Toolbox;

import format.DateFormatter;
import prefs.AppPrefs;

import java.util.Date;
import java.util.List;

public class RecentDocumentHomeAdapter extends BaseRecyclerAdapter<RecentFile> {

    public interface ActionClick {
        void onClickItem(RecentFile file);
        void onSelected(RecentFile file);
    }

    /**
     * Null until setListener is called, and taps are ignored while it is null.
     */
    private ActionClick listener;

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    public void setSelectedFile(RecentFile selectedFile) {
        this.selectedFile = selectedFile;
    }

    /**
     * Matched against rows by path string rather than by object identity; null leaves every row
     * unchecked.
     */
    private RecentFile selectedFile;

    public RecentDocumentHomeAdapter(List<RecentFile> list, Context context) {
        super(list, context);
    }

    // Only the first five recent documents are shown
    @Override
    public int getItemCount() {
        // For example, a list of 8 shows 5 rows and a list of 3 shows 3, so bind only ever reads
        // indices 0 to 4.
        return Math.min(list.size(), 5) ;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDocumentHomeBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));

            ItemDocumentHomeBinding binding = (ItemDocumentHomeBinding) holder.binding;
            binding.getRoot().setOnClickListener(view -> handleItemClick(position, view));
            // A tap on the check icon is handled by this listener instead of the row's listener.
            binding.imvChecked.setOnClickListener(view -> handleSelectedClick(position, view));
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemDocumentHomeBinding> {
        public ViewHolder(ItemDocumentHomeBinding binding) {
            super(binding);
        }

        @SuppressLint("SetTextI18n")
        public void bind(@NonNull RecentFile recentFile) {

            // A different RecentFile object with the same path still counts as selected.
            if (selectedFile != null && recentFile.getPath().equals(selectedFile.getPath())) {
                binding.imvChecked.setImageResource(R.drawable.ic_checked);
            } else {
                // The unchecked image is set explicitly because a recycled holder may still show a
                // previous item's check.
                binding.imvChecked.setImageResource(R.drawable.ic_unchecked);
            }

            // A null display name clears tvName.
            binding.tvName.setText(recentFile.getDisplayName()!=null ? recentFile.getDisplayName() : "");
            if(AppPrefs.getBoolean("show file size",true)){
                // getDate is used as epoch milliseconds by the Date constructor.
                String date = DateFormatter.format(new Date(recentFile.getDate()));
                binding.tvSize.setText(date + "\t\t\t" + Toolbox.convertToStringRepresentation(recentFile.getSize()));
            }else {
                binding.tvSize.setText(DateFormatter.format(new Date(recentFile.getDate())));
            }
            FileTypeResolver.setIcon(binding.imv, recentFile.getPath());
        }
    }
    private void handleItemClick(int position, View view) {
        if (duplicateClick()) return;
        if (listener != null) {
            listener.onClickItem(list.get(position));
        }
    }

    private void handleSelectedClick(int position, View view) {
        if (duplicateClick()) return;
        if (listener != null) {
            // This only reports the tap; the check mark moves only after setSelectedFile is called
            // and the rows are rebound.
            listener.onSelected(list.get(position));
        }
    }

}
