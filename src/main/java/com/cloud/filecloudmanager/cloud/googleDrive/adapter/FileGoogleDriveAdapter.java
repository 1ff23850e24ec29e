/*
 * Binds Google Drive File entries into vertical list rows, with one ViewHolderVertical per row.
 * Each bind sets the title from the name according to a saved preference. It picks an icon from
 * the mime type category, from a Glide thumbnail load or from a name-based lookup. It then writes
 * the modified or created date, with the size when the preference allows. Row taps go to the click
 * listener and the more button goes to the more listener; both are optional and set through
 * setters. The public fileSelected field dims the matching row, but alpha is only set in binData,
 * so a caller that changes it has to rebind rows to see the change.
 */
package com.cloud.filecloudmanager.cloud.googleDrive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;
import com.google.api.services.drive.model.File;

import adapter.BaseListAdapter;
import filetype.FileTypeResolver;

import app.databinding.FileItemBinding;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

import format.DateFormatter;

import prefs.AppPrefs;

import util.Clipboard;

import callback.ResultCallback;
import callback.FileAdapter;

public class FileGoogleDriveAdapter extends BaseListAdapter<File, RecyclerView.ViewHolder> {
    private ResultCallback<File> itemClickListener;
    private FileAdapter<File> itemMoreListener;
    /**
     * Compared by Drive id in binData: a row whose id matches is drawn at 0.3 alpha, and null
     * means no row is dimmed.
     */
    public File fileSelected;

    public FileGoogleDriveAdapter( Context context, List<File> data) {
        super(context, data);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ViewHolderVertical, whatever the
     * viewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolderVertical) holder).binData(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.item_file_vertical, parent, false);
        return new ViewHolderVertical(view);
    }

    /**
     * The field is read when a row is tapped, not when it is bound, so a listener set after rows
     * are shown still gets taps; null makes taps do nothing.
     */
    public void setItemClickListener(ResultCallback<File> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemMoreListener(FileAdapter<File> itemMoreListener) {
        this.itemMoreListener = itemMoreListener;
    }

    public class ViewHolderVertical extends RecyclerView.ViewHolder {
        private FileItemBinding verticalBinding;

        public ViewHolderVertical(@NonNull View itemView) {
            super(itemView);
            verticalBinding = FileItemBinding.bind(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void binData(File file) {
            // A null entry returns before any view is touched, so the row keeps the content of its
            // previous binding.
            if (file == null) {
                return;
            }
            // An empty or null name leaves the previous title in place; with the preference on
            // (default true) getName keeps the extension, giving report.pdf, and with it off
            // getBaseName gives report.
            if (!TextUtils.isEmpty(file.getName())) {
                if (AppPrefs.getBoolean("show full name", true)) {
                    verticalBinding.titleView.setText(FilenameUtils.getName(file.getName()));
                } else {
                    verticalBinding.titleView.setText(FilenameUtils.getBaseName(file.getName()));
                }
            }
            // Holders are recycled, so the previous row's icon and size visibility are reset
            // before either branch picks new ones, and a pending thumbnail load is cancelled.
            Glide.with(itemView.getContext()).clear(verticalBinding.icon);
            verticalBinding.icon.setImageResource(0);
            verticalBinding.sizeView.setVisibility(View.VISIBLE);
            // A non-empty category from Clipboard.getFileType means a Drive type with a fixed
            // icon; an empty one falls through to the thumbnail or name-based branch.
            if (!"".equals(Clipboard.getFileType(file.getMimeType()))) {
                // Pick the icon matching the Drive mime type
                String mimeType = file.getMimeType();
                // Stays 0 for a category not in the chain below, and setImageResource(0) then
                // shows no image.
                int iconId = 0;
                if (!TextUtils.isEmpty(mimeType)) {
                    String fileType = Clipboard.getFileType(mimeType);
                    if (fileType.equals("pdf")) {
                        iconId = R.drawable.ic_pdf;
                    } else if (fileType.equals("text")) {
                        iconId = R.drawable.ic_txt;
                    } else if (fileType.equals("excel")) {
                        iconId = R.drawable.ic_xls;
                    } else if (fileType.equals("word")) {
                        iconId = R.drawable.ic_docx;
                    } else if (fileType.equals("powerpoint")) {
                        iconId = R.drawable.ic_ppt;
                    } else if (fileType.equals("html")) {
                        iconId = R.drawable.ic_html2;
                    } else if (fileType.equals("folder")) {
                        iconId = R.drawable.ic_folder_default;
                    }
                }
                verticalBinding.icon.setImageResource(iconId);
                // Folders hide the size line; every other row keeps it visible from the reset
                // above.
                if (Clipboard.getFileType(file.getMimeType()).equals("folder")) {
                    verticalBinding.sizeView.setVisibility(View.GONE);
                }
            } else {
                // Images and videos, judged by file name, load the Drive thumbnail link, showing
                // the picture placeholder while loading and if the load fails.
                if (FileTypeResolver.isImage(file.getName()) || FileTypeResolver.isVideo(file.getName())) {
                    Glide.with(itemView.getContext())
                            .load(file.getThumbnailLink())
                            .placeholder(R.drawable.ic_picture_default)
                            .error(R.drawable.ic_picture_default)
                            .into(verticalBinding.icon);
                } else {
                    FileTypeResolver.setIcon(verticalBinding.icon, file.getName());
                }
            }
            try {
                // The date is the modified time, or the created time when that is null; with the
                // size preference on (default true), three tabs and the formatted size follow, and
                // a missing size counts as 0. If both times are null or formatting throws, the
                // catch leaves sizeView with its earlier text.
                if (AppPrefs.getBoolean("show file size", true)) {
                    verticalBinding.sizeView.setText(DateFormatter.formatDate((file.getModifiedTime() != null ? file.getModifiedTime() : file.getCreatedTime()).getValue()) + "\t\t\t" + Clipboard.formatSize(file.getSize() != null ? file.getSize() : 0.0));
                } else {
                    verticalBinding.sizeView.setText(DateFormatter.formatDate((file.getModifiedTime() != null ? file.getModifiedTime() : file.getCreatedTime()).getValue()));
                }
            } catch (Exception e) {
            }
            // Dividers show unless the preference has been turned off.
            if (AppPrefs.getBoolean("show dividers in explorer", true)) {
                verticalBinding.divider.setVisibility(View.VISIBLE);
            } else {
                verticalBinding.divider.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so they capture this row's file rather than one from
            // an earlier binding.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onResult(file);
                }
            });
            verticalBinding.moreButton.setOnClickListener(v -> onMoreClick(file, v));
            // Alpha is set in both branches so that a recycled row that was dimmed returns to full
            // opacity.
            if (fileSelected != null && fileSelected.getId().equals(file.getId())) {
                itemView.setAlpha(0.3f);
            }else itemView.setAlpha(1f);

        }

        /**
         * The position comes from getAdapterPosition at click time, so it reflects moves since the
         * bind; the anchor passed is the more button, not the view argument.
         */
        private void onMoreClick(File file, View view) {
            if (itemMoreListener != null) {
                itemMoreListener.onItemMoreClick(file, verticalBinding.moreButton, getAdapterPosition());
            }
        }
    }
}
