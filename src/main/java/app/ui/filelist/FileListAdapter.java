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

import imageloader.RequestBuilder;
import imageloader.RequestManager;

import org.apache.commons.io.FilenameUtils;

import app.databinding.FileItemBinding;
import toolbar.BaseListAdapter;
import app.upload.CloudFile;
import upload.CloudFolder;
import app.upload.CloudItem;

import passcode.PassCodeHasher;
import formatting.DateFormatter;
import clipboard.Clipboard;

import listener.FileAdapter;
import listener.ResultCallback;

/** Generic Adapter for cloud items type of CloudFolder or CloudFile */
public final class FileListAdapter extends BaseListAdapter<CloudItem, RecyclerView.ViewHolder> {
    /**
     * Both listeners are optional; while null, the matching clicks are ignored.
     */
    public ResultCallback<CloudItem> clickListener;
    public FileAdapter<CloudItem> longClickListener;

    /**
     * Matched by id rather than reference, so an equal item from a reloaded list is still dimmed.
     */
    public CloudItem selectedFile;

    public FileListAdapter(Context context, ArrayList<CloudItem> files) {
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
        FileViewHolder viewHolder = (FileViewHolder) holder;
        // A null entry returns before binding, so the recycled row keeps whatever it showed
        // before.
        CloudItem item = list.get(position);
        if (item == null) {
            return;
        }
        viewHolder.bind(item);
        // The position is captured at bind time and passed on to onMoreClick unchanged.
        viewHolder.binding.moreButton.setOnClickListener(
                new ActionClickListener(
                        position,viewHolder,item,0
                ));
        // The else branch must reset alpha, because holders are recycled and a dimmed row would
        // stay dimmed.
        if(selectedFile!=null&&selectedFile.getId().equals(item.getId())){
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

        public void bind(CloudItem item) {
            // An empty or null name leaves the previous title in place.
            if (!TextUtils.isEmpty(item.getName())) {
                // For "docs/report.pdf", getName gives "report.pdf" and getBaseName gives
                // "report".
                if (PassCodeHasher.getBoolean("show full name", true)) {
                    binding.titleView.setText(FilenameUtils.getName(item.getName()));
                } else {
                    binding.titleView.setText(FilenameUtils.getBaseName(item.getName()));
                }
            }
            // Cleared first so a recycled row does not show the previous item's icon while the new
            // one loads.
            binding.icon.setImageResource(0);
            if (item instanceof CloudFile) {
                binding.sizeView.setVisibility(View.VISIBLE);
                binding.sizeView.setText(Clipboard.formatSize(((CloudFile) item).size));
                if(PassCodeHasher.getBoolean("show file size", true)){
                    // Shows the date, three tabs, then the formatted size.
                    binding.sizeView.setText(DateFormatter.formatDate(((CloudFile)item).modified)+"\t\t\t"+Clipboard.formatSize(((CloudFile) item).size));
                } else {
                    binding.sizeView.setText(DateFormatter.formatDate(((CloudFile)item).modified));
                }
                if(com.google.gson.internal.c_2.q(item.getName()) || com.google.gson.internal.c_2.r(item.getName())) {
                    // Thumbnail is loaded through the "dropbox" uri scheme from the file's path
                    RequestManager requestManager = com.github.rahatarmanahmed.cpv.a_2.c;
                    Uri uri = new Uri.Builder().scheme("dropbox").authority("dropbox").path(((CloudFile) item).path).build();
                    RequestBuilder request = new RequestBuilder(requestManager, uri);
                    // Both loading and failure show the default picture.
                    request.placeholderResId = R.drawable.ic_picture_default;
                    request.errorResId = R.drawable.ic_picture_default;
                    request.into(binding.icon, null);
                } else {
                    com.google.gson.internal.c_2.n(binding.icon, item.getName());
                }
            } else
            if (item instanceof CloudFolder) {
                binding.icon.setImageResource(R.drawable.ic_folder_default);
                // Folders have no size line, so it is hidden.
                binding.sizeView.setVisibility(View.GONE);
            }
            if(PassCodeHasher.getBoolean("show dividers in explorer", true)) {
                binding.divider.setVisibility(View.VISIBLE);
            }else{
                binding.divider.setVisibility(View.GONE);
            }

            // Rebuilt on every bind so the click carries the item now shown, not one from an
            // earlier binding.
            itemView.setOnClickListener(
                    new FileItemClickListener(this,item));
        }

        void onItemClick(CloudItem item) {
            if (clickListener != null) clickListener.onResult(item);
        }

        void onMoreClick(CloudItem item, int position) {
            if (longClickListener != null)longClickListener.onItemAction(binding.moreButton,position,item);
        }
    }
}
