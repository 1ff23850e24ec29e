/*
 * Shows a folder listing in a RecyclerView, one row per FileItem from a list that
 * FileManagerActivity replaces whenever new files load. Each view holder looks up its child views
 * once and keeps them in a CircleAvatarBinding. bind fills in the name, the date or item count,
 * and an icon by folder or file type, and swaps the icon for the avatar view when the item's path
 * is in selectedPaths. The selection list is shared with the activity, which edits it and then
 * calls refreshItems. Clicks and long clicks both go to FileManagerActivity.onItemClick, so the
 * hosting context must be that activity.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import filetype.FileTypeResolver;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.CircleAvatarBinding;

import format.DateFormatter;

import com.velvatra.cloudexplorer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import filemanager.FileItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class FileAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent view in onCreateViewHolder. bind uses it for string resources and
     * casts it to FileManagerActivity for clicks.
     */
    public Context context;
    public List<FileItem> items;
    public FileAdapter.ItemClickListener itemClickListener;
    /**
     * The same list object the activity owns and edits. The adapter only reads it while binding.
     */
    public List<String> selectedPaths;

    /**
     * Both lists are kept as given. context stays null until the first holder is created.
     */
    public FileAdapter(ArrayList<FileItem> items, ArrayList<String> selectedPaths, FileAdapter.ItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.selectedPaths = selectedPaths;
    }

    public final int getSelectableCount() {
        // A leading parent row is not counted; for example, five items with a parent row first
        // give 4.
        return !this.items.isEmpty() && ((FileItem)this.items.get(0)).isParent ? this.items.size() - 1 : this.items.size();
    }

    /**
     * Redraws only the rows that can be selected, starting at position 1 when the first item is
     * the parent row. For example, six items with a parent row notify positions 1 to 5.
     */
    public final void refreshItems() {
        if (!this.items.isEmpty()) {
            int i = ((FileItem)this.items.get(0)).isParent ? 1 : 0;

            for(int size = this.items.size(); i < size; ++i) {
                this.notifyItemChanged(i);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        FileItem item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_file_folder,parent,false);
        context = parent.getContext();
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public interface ItemClickListener {
    }

    public  final class ItemViewHolder extends RecyclerView.ViewHolder {
       public CircleAvatarBinding binding;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // missingId tracks the view currently being looked up, so the exception below names
            // the first absent one.
            int missingId = R.id.im_checked;
            CircleImageView avatar = ViewBindings.findChildViewById(itemView, R.id.im_checked);
            if (avatar != null) {
                missingId = R.id.im_icon;
                AppCompatImageView iconView = ViewBindings.findChildViewById(itemView, R.id.im_icon);
                if (iconView != null) {
                    missingId = R.id.im_next;
                    AppCompatImageView badgeView = ViewBindings.findChildViewById(itemView, R.id.im_next);
                    if (badgeView != null) {
                        // The root view serves as both the binding's root and its container, the
                        // view that receives clicks.
                        ConstraintLayout container = (ConstraintLayout) itemView;
                        missingId = R.id.ll_icon;
                        if (ViewBindings.findChildViewById(itemView, R.id.ll_icon) != null) {
                            missingId = R.id.tv_description;
                            AppCompatTextView titleView = ViewBindings.findChildViewById(itemView, R.id.tv_description);
                            if (titleView != null) {
                                missingId = R.id.tv_title;
                                AppCompatTextView summaryView = ViewBindings.findChildViewById(itemView, R.id.tv_title);
                                if (summaryView != null) {
                                    missingId = R.id.tv_total;
                                    // ll_icon and tv_total are only checked for presence; the
                                    // binding keeps neither.
                                    if (ViewBindings.findChildViewById(itemView, R.id.tv_total) != null) {
                                        this.binding = new CircleAvatarBinding(container, avatar, iconView, badgeView,
                                                container, titleView, summaryView);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any required child is absent; for example, if im_icon is missing,
            // missingId still holds R.id.im_icon here.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public final void bind(final FileItem item) {
            if (item != null) {
                // A null or empty name shows blank text.
                if (!TextUtils.isEmpty(item.name)) {
                    this.binding.summaryView.setText(item.name);
                } else {
                    this.binding.summaryView.setText("");
                }

                // A modified time of 0 is treated as unknown and left blank.
                if (item.modifiedTime != 0L) {
                    this.binding.titleView.setText(DateFormatter.format(new Date(item.modifiedTime)));
                } else {
                    this.binding.titleView.setText("");
                }

                if (item.isFolder) {
                    // A folder with a known item count shows the count followed by the date. A
                    // count of 0 keeps the text set above.
                    if (item.itemCount != 0) {
                        this.binding.titleView.setText(context.getString(R.string.items, item.itemCount) + " " + DateFormatter.format(new Date(item.modifiedTime)));
                    }

                    this.binding.iconView.setImageResource(R.drawable.ic_folder_default);
                    this.binding.badgeView.setVisibility(View.VISIBLE);
                    // The parent row overrides both texts, always reading "..." with the
                    // parent-folder label.
                    if (item.isParent) {
                        this.binding.titleView.setText(context.getString(R.string.parent_folder));
                        this.binding.summaryView.setText("...");
                    }
                } else {
                    this.binding.badgeView.setVisibility(View.GONE);
                    // FileTypeResolver picks the file icon from the path. The color filter is
                    // cleared so nothing applied to this recycled view stays on a file row.
                    FileTypeResolver.setIcon(binding.iconView, item.path);
                    this.binding.iconView.clearColorFilter();
                }

                // Dimmed items are drawn at 30% opacity.
                this.binding.iconView.setAlpha(item.dimmed ? 0.3F : 1.0F);

                // Reset to the unselected look first, because a recycled holder keeps the state of
                // the row it showed before.
                this.binding.avatar.setVisibility(View.GONE);
                this.binding.iconView.setVisibility(View.VISIBLE);
                // Linear scan of selectedPaths. The parent row never shows as selected, even when
                // its path is in the list.
                Iterator iterator = selectedPaths.iterator();

                while(iterator.hasNext()) {
                    String mPath = (String)iterator.next();
                    if (item.path.equals(mPath) && !item.isParent) {
                        this.binding.avatar.setVisibility(View.VISIBLE);
                        this.binding.iconView.setVisibility(View.GONE);
                        break;
                    }
                }

                this.binding.container.setOnClickListener(view -> ((FileManagerActivity) context).onItemClick(item));
                // A long click does the same as a click and returns true to consume the event.
                this.binding.container.setOnLongClickListener(view -> {
                    ((FileManagerActivity) context).onItemClick(item);
                    return true;
                });
            }
        }
    }

}
