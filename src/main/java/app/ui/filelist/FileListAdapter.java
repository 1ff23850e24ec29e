/*
 * RecyclerView adapter that shows Dropbox Metadata entries as rows. Each bind fills the title,
 * date and size line, icon and divider from the item and from AppPrefs flags, loads image and
 * video thumbnails through DropboxThumbnailLoader's Picasso, and attaches a row listener and a
 * more-button listener. Row taps reach clickListener and more-button taps reach longClickListener,
 * both through the holder. selectedFile dims the row whose lowercase path matches it.
 */
package app.ui.filelist;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import java.util.ArrayList;

import app.cloud.DropboxThumbnailLoader;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import filetype.FileTypeResolver;

import org.apache.commons.io.FilenameUtils;

import app.databinding.FileItemBinding;
import adapter.BaseListAdapter;

import prefs.AppPrefs;
import format.DateFormatter;
import util.Clipboard;

import callback.ResultCallback;

/** Generic Adapter for cloud items type of CloudFolder or CloudFile */
public final class FileListAdapter extends BaseListAdapter<Metadata, RecyclerView.ViewHolder> {
    /**
     * Receives the item when the whole row is tapped.
     */
    public ResultCallback<Metadata> clickListener;
    /**
     * Receives the item when the row's more button is tapped.
     */
    public ResultCallback<Metadata> longClickListener;

    /**
     * Row whose getPathLower equals this item's is drawn at alpha 0.3.
     */
    public Metadata selectedFile;

    public FileListAdapter(Context context, ArrayList<Metadata> files) {
        super(context, files);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_file_vertical, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FileViewHolder.
        FileViewHolder viewHolder = (FileViewHolder) holder;
        Metadata item = list.get(position);
        // A null entry returns early, so the recycled holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        viewHolder.bind(item);
        // Rebuilt on each bind so the listener carries this position and item, with action code 0.
        viewHolder.binding.moreButton.setOnClickListener(
                new ActionClickListener(
                        position,viewHolder,item,0
                ));
        // The else branch restores full alpha because a recycled holder may still be dimmed from
        // an earlier bind.
        if(selectedFile!=null&&selectedFile.getPathLower().equals(item.getPathLower())){
            viewHolder.itemView.setAlpha(0.3f);
        }else{
            viewHolder.itemView.setAlpha(1f);
        }
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {

        public FileItemBinding binding;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = FileItemBinding.bind(itemView);
        }

        public void bind(Metadata item) {
            // An empty or null name leaves the title from an earlier bind.
            if (!TextUtils.isEmpty(item.getName())) {
                // With the flag off the extension is dropped: "photo.jpg" shows as "photo".
                if (AppPrefs.getBoolean("show full name", true)) {
                    binding.titleView.setText(FilenameUtils.getName(item.getName()));
                } else {
                    binding.titleView.setText(FilenameUtils.getBaseName(item.getName()));
                }
            }
            // Cancels any pending thumbnail load and clears the icon first, so a recycled row
            // cannot show the previous item's image.
            DropboxThumbnailLoader.picasso(context).cancelRequest(binding.icon);
            binding.icon.setImageResource(0);
            if (item instanceof FileMetadata) {
                binding.sizeView.setVisibility(View.VISIBLE);
                binding.sizeView.setText(Clipboard.formatSize(((FileMetadata) item).getSize()));
                // With the flag on the line reads the server-modified date, three tabs, then the
                // formatted size; off, only the date.
                if(AppPrefs.getBoolean("show file size", true)){
                    binding.sizeView.setText(DateFormatter.formatDate(((FileMetadata) item).getServerModified())+"\t\t\t"+Clipboard.formatSize(((FileMetadata) item).getSize()));
                } else {
                    binding.sizeView.setText(DateFormatter.formatDate(((FileMetadata) item).getServerModified()));
                }
                if(FileTypeResolver.isImage(item.getName()) || FileTypeResolver.isVideo(item.getName())) {
                    // Thumbnail is loaded through the "dropbox" uri scheme from the file's path
                    Uri uri = new Uri.Builder().scheme("dropbox").authority("dropbox").path(((FileMetadata) item).getPathLower()).build();
                    // The placeholder and error image are the same default picture, so a failed
                    // load looks like one still pending.
                    DropboxThumbnailLoader.picasso(context).load(uri)
                            .placeholder(R.drawable.ic_picture_default)
                            .error(R.drawable.ic_picture_default)
                            .into(binding.icon);
                } else {
                    FileTypeResolver.setIcon(binding.icon, item.getName());
                }
            } else
            if (item instanceof FolderMetadata) {
                // Folders get a fixed icon and no size line; an item that is neither a file nor a
                // folder keeps the cleared icon.
                binding.icon.setImageResource(R.drawable.ic_folder_default);
                binding.sizeView.setVisibility(View.GONE);
            }
            // Divider visibility follows a preference that defaults to shown.
            if(AppPrefs.getBoolean("show dividers in explorer", true)) {
                binding.divider.setVisibility(View.VISIBLE);
            }else{
                binding.divider.setVisibility(View.GONE);
            }

            // Set on every bind so the listener holds the item now shown in this row.
            itemView.setOnClickListener(
                    new FileItemClickListener(this,item));
        }

        void onItemClick(Metadata item) {
            // With no listener set, row taps do nothing.
            if (clickListener != null) clickListener.onResult(item);
        }

        void onMoreClick(Metadata item, int position) {
            // Only the item is passed on; position is not.
            if (longClickListener != null)longClickListener.onResult(item);
        }
    }
}
