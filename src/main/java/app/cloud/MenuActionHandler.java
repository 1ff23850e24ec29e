/*
 * Holds a kind and two objects whose meaning depends on the entry point used, and none of the
 * three methods reads kind. For the Dropbox menu, each recognised id either opens a dialog, starts
 * a background link request tied to the view model's disposables, or marks the item as the pending
 * copy or cut source.
 */
package app.cloud;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveViewmodel;
import com.dropbox.core.v2.files.Metadata;
import com.velvatra.cloudexplorer.R;
import com.google.api.services.drive.model.File;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.FileAction;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.function.IOFunction;

/**
 * The Dropbox item menu: onResult gets the chosen menu id, with owner the DropboxActivity and
 * argument the item. apply casts both to IOFunctions instead, and subscribe lists the Drive folder
 * in argument through the GoogleDriveViewmodel in owner.
 */
public final class MenuActionHandler implements callback.ResultCallback<Integer>, IOFunction, SingleOnSubscribe {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public MenuActionHandler(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.owner = obj;
        this.argument = obj2;
    }

    // applies the two held functions to the value
    @Override
    public final Object apply(Object obj) throws IOException {
        // Composition runs owner first, then argument: with owner f and argument g the result is
        // g(f(obj)), and an IOException from either propagates.
        return ((IOFunction) this.argument).apply(((IOFunction) this.owner).apply(obj));
    }

    @Override
    public final void subscribe(SingleEmitter callback) throws Throwable {
        ((GoogleDriveViewmodel) this.owner).loadFolderFiles((File) this.argument, callback);
    }

    @Override // callback.ResultCallback
    public final void onResult(Integer num) {
        DropboxActivity activity = (DropboxActivity) this.owner;
        Metadata metadata = (Metadata) this.argument;
        // Each branch checks for null, so a null id or an id matching none of the five menu
        // entries does nothing.
        if (num != null && num.intValue() == R.id.menu_delete) {
            // This only asks for confirmation; the DeleteListener built with the item acts on the
            // user's answer.
            activity.showPopupRequest(activity.getString(R.string.request_delete_file), new DropboxActivity.DeleteListener(activity, metadata));
            return;
        }
        if (num != null && num.intValue() == R.id.menu_share_link) {
            CloudViewModel viewModel = activity.getViewModel();
            String currentPathOrId = metadata.getPathLower();
            CompositeDisposable disposableSet = viewModel.disposables;
            // The link task carries the item's lower-case path, with 1 passed through as its kind.
            androidx.core.view.inputmethod.CapturedValueCallbacks linkTask = new androidx.core.view.inputmethod.CapturedValueCallbacks(currentPathOrId, 1);
            // fetch the link in the background and deliver it on the main thread; holding the
            // subscription in the view model's set lets a pending link request be disposed with it.
            disposableSet.add(Single.create(linkTask).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new PostTrueConsumer(viewModel, 0))
                    .doFinally(new PostFalseRunnable(viewModel, 0))
                    .subscribe(new CopyLinkConsumer(viewModel), e -> activity.toast(e.getMessage())));
            return;
        }
        if (num != null && num.intValue() == R.id.menu_rename) {
            // The rename prompt is prefilled with the name minus its extension, so "report.pdf"
            // shows as "report", and the callback receives both the activity and the item.
            activity.showPopupEnterName(FilenameUtils.getBaseName(metadata.getName()), new androidx.privacysandbox.ads.adservices.java.internal.CapturedPairCallbacks(activity, metadata));
            return;
        }
        if (num != null && num.intValue() == R.id.menu_copy) {
            CloudViewModel viewModel2 = activity.getViewModel();
            // postValue takes effect later on the main thread, while the adapter's selection is
            // set at once and the list is redrawn to show it.
            viewModel2.selectedFile.postValue(metadata);
            viewModel2.listMode = FileAction.Copy;
            app.ui.filelist.FileListAdapter fileListAdapter = activity.adapter;
            fileListAdapter.selectedFile = metadata;
            fileListAdapter.notifyDataSetChanged();
            return;
        }
        if (num != null && num.intValue() == R.id.menu_cut) {
            CloudViewModel viewModel3 = activity.getViewModel();
            viewModel3.selectedFile.postValue(metadata);
            // These are the same steps as copy, with the Cut mode recorded instead.
            viewModel3.listMode = FileAction.Cut;
            app.ui.filelist.FileListAdapter fileListAdapter2 = activity.adapter;
            fileListAdapter2.selectedFile = metadata;
            fileListAdapter2.notifyDataSetChanged();
        }
    }
}
