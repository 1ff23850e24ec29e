/*
 * Binds each DuplicateFile of one list to a row showing its name, a readable size, its full path,
 * a selection box and a thumbnail chosen by the file's type, and opens the file when the row's
 * card is tapped. onBindViewHolder fills an ItemViewHolder and attaches two listeners: a
 * CheckClickListener, which writes the box state back into the DuplicateFile, and an
 * OpenClickListener, which calls openFile. openFile builds a VIEW intent whose URI form depends on
 * the API level: a plain file URI below API 24, and a FileProvider content URI from API 24 on.
 * Failures while opening are swallowed silently, while thumbnail request failures show a toast.
 */
package app.filelist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvatra.cloudexplorer.R;


import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import model.DuplicateFile;

public final class FileListAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide requests, FileProvider lookups, granting URI permissions, starting viewer
     * activities and showing toasts.
     */
    public Context context;

    /**
     * Held by reference, not copied: SectionAdapter passes a group's own file list, so the checks
     * written by CheckClickListener land in that group's DuplicateFile objects. Adapter positions
     * index straight into this list.
     */
    public ArrayList<DuplicateFile> items;

    public FileListAdapter(Context context, ArrayList<DuplicateFile> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values;
     * CheckClickListener reads checkBox from this holder to toggle the box.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView pathView;
        public TextView sizeView;
        public RelativeLayout cardLayout;
        public RelativeLayout checkLayout;
        public ImageView playIcon;
        public ImageView thumbnail;
        public AppCompatCheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.name);
            this.sizeView = view.findViewById(R.id.size);
            this.pathView = view.findViewById(com.google.android.material.R.id.path);
            this.thumbnail = view.findViewById(com.airbnb.lottie.R.id.image);
            this.checkBox = view.findViewById(com.airbnb.lottie.R.id.checked);
            this.playIcon = view.findViewById(R.id.play);
            this.cardLayout = view.findViewById(R.id.rlCard);
            this.checkLayout = view.findViewById(R.id.btn_check);
        }
    }

    /**
     * Chooses how to open the file from duplicateFile.type: 1 opens as audio, but only if the file
     * exists; 2 opens as video; any other value opens as a generic file. Any exception, such as no
     * matching activity or a FileProvider that does not serve the path, is caught and ignored, so
     * the tap simply does nothing.
     */
    public final void openFile(DuplicateFile duplicateFile) {
        try {

            File file = duplicateFile.file;
            int i = duplicateFile.type;

            if (i != 1) {
                if (i != 2) {

                    if (Build.VERSION.SDK_INT < 24) {
                        Uri fromFile = Uri.fromFile(file);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        intent.setDataAndType(fromFile, singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(fromFile.toString())) ? singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fromFile.toString())) : "*/*");
                        this.context.startActivity(intent);
                        return;
                    }
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    // The authority is the package name plus .provider, which must match a
                    // FileProvider declared for the app; otherwise getUriForFile throws and the
                    // outer catch hides the failure.
                    Uri uriForFile = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", file);
                    this.context.grantUriPermission(this.context.getPackageName(), uriForFile, 1);
                    intent2.setType("*/*");
                    intent2.setData(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : uriForFile);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                    // content URI.
                    intent2.setFlags(1);
                    this.context.startActivity(Intent.createChooser(intent2, "Complete action using"));
                } else if (Build.VERSION.SDK_INT < 24) {
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setDataAndType(Uri.fromFile(duplicateFile.file), "video/*");
                    this.context.startActivity(Intent.createChooser(intent3, "Complete action using"));
                } else {
                    Intent intent4 = new Intent("android.intent.action.VIEW");
                    Uri uriForFile2 = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", file);
                    this.context.grantUriPermission(this.context.getPackageName(), uriForFile2, 1);
                    intent4.setType("*/*");
                    intent4.setData(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : uriForFile2);
                    intent4.setFlags(1);
                    this.context.startActivity(Intent.createChooser(intent4, "Complete action using"));
                }
            } else if (file.exists()) {
                Intent intent5 = new Intent();
                intent5.setAction("android.intent.action.VIEW");
                if (Build.VERSION.SDK_INT < 24) {
                    intent5.setDataAndType(Uri.fromFile(file), "audio/*");
                } else {
                    Uri uriForFile3 = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", file);
                    this.context.grantUriPermission(this.context.getPackageName(), uriForFile3, 1);
                    intent5.setDataAndType(uriForFile3, "audio/*");
                    intent5.setFlags(1);
                }
                this.context.startActivity(Intent.createChooser(intent5, "Complete action using"));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Priority priority = Priority.HIGH;
        DuplicateFile item = this.items.get(i);
        TextView textView = itemViewHolder.nameView;
        String path = item.file.getPath();
        // The display name is the text after the last '/'; a path with no '/' gives index -1 + 1 =
        // 0, so the whole path is shown.
        textView.setText(path.substring(path.lastIndexOf("/") + 1));
        TextView sizeView = itemViewHolder.sizeView;
        long length = item.file.length();
        String size;
        // A zero length, which File.length also returns for a missing file, shows an empty size.
        if (length <= 0L) {
            size = "";
        } else {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            double d = length;
            // digitGroups is the power of 1024 at or below the length. For 1536 bytes,
            // log10(1536)/log10(1024) is about 1.06, truncated to 1, so 1536/1024 = 1.5 and the
            // text is "1.5 KB"; 500 bytes gives 0 and "500 B". The pattern keeps at most one
            // decimal and adds grouping separators.
            int digitGroups = (int) (Math.log10(d) / Math.log10(1024.0));
            size = new DecimalFormat("#,##0.#").format(d / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
        }
        sizeView.setText(size);
        itemViewHolder.pathView.setText(item.file.getPath());
        // Set on every bind because rows are recycled; without it, a reused row would keep the
        // previous item's check state.
        itemViewHolder.checkBox.setChecked(item.checked);
        // The play overlay is shown again below for video rows only.
        itemViewHolder.playIcon.setVisibility(8);
        // Types 0 and 2 load the file itself through Glide, with a gallery or video icon on error.
        // Other known types load a fixed drawable, and any value outside 0 to 7 shows the generic
        // document drawable. Each case catches exceptions thrown while building the request and
        // reports them in a short toast.
        switch (item.type) {
            case 0:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load("file://" + item.file.getPath()).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).error(R.drawable.ic_icon_gallery)).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 1:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_icon_music).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).error(R.drawable.ic_icon_music)).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 2:
                itemViewHolder.playIcon.setVisibility(0);
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load("file://" + item.file.getPath()).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).error(R.drawable.ic_icon_video)).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 3:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_icon_documents).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).error(R.drawable.ic_icon_documents)).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 4:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_icon_apk).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 5:
                try {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_icon_documents).priority(priority)).centerCrop()).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 6:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_zip_folder).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            case 7:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_icon_documents).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
            default:
                try {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(R.drawable.ic_doc).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(priority)).centerCrop()).error(R.drawable.ic_doc)).into(itemViewHolder.thumbnail);
                    break;
                } catch (Exception exception) {
                    Context context = this.context;
                    StringBuilder stringBuilder = new StringBuilder("Exception: ");
                    stringBuilder.append(exception.getMessage());
                    Toast.makeText(context, stringBuilder.toString(), 0).show();
                    break;
                }
        }
        // Listeners are replaced on every bind so a recycled row acts on its current item, not the
        // one it showed before.
        itemViewHolder.checkLayout.setOnClickListener(new CheckClickListener(itemViewHolder, item));
        itemViewHolder.cardLayout.setOnClickListener(new OpenClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses the same layout; it is inflated with
        // attachToRoot false since RecyclerView attaches the view itself.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_custom_row_layout, viewGroup, false));
    }
}
