package androidx.privacysandbox.ads.adservices.java.internal;

import android.text.TextUtils;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.dropbox.core.v2.files.Metadata;
import com.velvatra.cloudexplorer.R;

import app.ui.filelist.FileListAdapter;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Consumer;

import app.cloud.CloudViewModel;
import app.cloud.PostFalseRunnable;
import app.cloud.PostTrueConsumer;
import app.cloud.ReplaceItemConsumer;

import callback.ResultCallback;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

/**
 * Holds two captured values whose types depend on which callback is invoked; each method casts
 * them itself.
 */
public final class CapturedPairCallbacks implements ResultCallback<Object>, IOConsumer {
    public final Object first;
    public final Object second;

    public CapturedPairCallbacks(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Renames a Dropbox item: first is the activity, second the item and value the new base name.
     */
    @Override
    public final void onResult(Object value) {
        DropboxActivity activity = (DropboxActivity) this.first;
        Metadata metadata = (Metadata) this.second;
        String name = (String) value;
        FileListAdapter adapter = activity.adapter;
        String fileType = FilenameUtils.getExtension(metadata.getName());
        String newName;
        // The old extension is kept: renaming "report.pdf" to "q3" gives "q3.pdf"; a name with
        // no extension stays as entered.
        if (TextUtils.isEmpty(fileType)) {
            newName = String.valueOf(name);
        } else {
            newName = name + '.' + fileType;
        }
        // Reject a name that already exists in the current listing.
        Iterator iterator = adapter.list.iterator();
        boolean isExist = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Metadata item = (Metadata) iterator.next();
            if (item != null && TextUtils.equals(item.getName(), newName)) {
                activity.toast(activity.getString(R.string.folder_exsit));
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            CloudViewModel viewModel = activity.getViewModel();
            ResultCallback<Boolean> listener = renamed -> activity.toast(activity.getString(renamed ? R.string.rename_success : R.string.rename_fails));
            CompositeDisposable disposables = viewModel.disposables;
            String path = metadata.getPathDisplay();
            String newPath = path.substring(0, path.lastIndexOf('/') + 1) + newName;
            // The rename runs on a background scheduler and its result is delivered on the main
            // thread; the observer is kept in the view model's disposables so it can be disposed
            // along with the others there.
            disposables.add(Single.fromCallable(() -> DropboxClientFactory.getClient().files().moveV2(metadata.getPathLower(), newPath).getMetadata())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new PostTrueConsumer(viewModel, 1))
                    .doFinally(new PostFalseRunnable(viewModel, 1))
                    .subscribe(new ReplaceItemConsumer(viewModel, metadata, listener), e -> listener.onResult(false)));
        }
    }

    @Override
    public final void accept(Object t) throws IOException {
        // Applies the function in first to t and passes the result to the consumer in second.
        ((Consumer) this.second).accept(((IOFunction) this.first).apply(t));
    }
}
