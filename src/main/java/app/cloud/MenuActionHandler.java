package app.cloud;

import app.upload.CloudItem;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveViewmodel;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * kind is read only by onResult. The other methods cast owner and argument to what each callback
 * needs.
 */
public final class MenuActionHandler implements callbacks.ResultCallback, reactive.ItemClickListener, listeners.ResultCallback, IOFunction {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public MenuActionHandler(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * The andThen and compose overloads delegate to shared helpers. They are meaningful only when
     * owner and argument are IOFunctions, as apply requires.
     */
    @Override
    public final IOConsumer andThen(Consumer consumer) {
        return iofunctions.IOFunctionSupport.andThenConsumer(this, consumer);
    }

    @Override
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        return iofunctions.IOFunctionSupport.andThenIOConsumer(this, iOConsumer);
    }

    @Override
    public final IOFunction andThen(Function function) {
        return iofunctions.IOFunctionSupport.andThenFunction(this, function);
    }

    @Override
    public final IOFunction andThen(IOFunction iOFunction) {
        return iofunctions.IOFunctionSupport.andThenIOFunction(this, iOFunction);
    }

    // applies the two held functions to the value
    @Override
    public final Object apply(Object obj) throws IOException {
        return iofunctions.IOFunctionSupport.applyChained((IOFunction) this.owner, (IOFunction) this.argument, obj);
    }

    @Override
    public final void subscribe(single.CreateSingle.FileRequestListener callback) {
        GoogleDriveViewmodel.loadFolderFiles((GoogleDriveViewmodel) this.owner, (File) this.argument, callback);
    }

    @Override // callbacks.ResultCallback
    public final void deliver(Object obj) {
        DropboxActivity activity = (DropboxActivity) this.owner;
        CloudItem metadata = (CloudItem) this.argument;
        Integer num = (Integer) obj;
        int code = DropboxActivity.placeholderCode;
        checks.NullChecks.checkParameter(activity, "this$0");
        checks.NullChecks.checkParameter(metadata, "$metadata");
        // A null or unknown menu id matches no branch and does nothing.
        if (num != null && num.intValue() == R.id.menu_delete) {
            // Delete shows a confirmation popup and takes no action directly.
            activity.showPopupRequest(activity.getString(R.string.request_delete_file), new DropboxActivity.PasteListener(activity, metadata));
            return;
        }
        if (num != null && num.intValue() == R.id.menu_share_link) {
            CloudViewModel viewModel = activity.getViewModel();
            // The link is requested by path. The loading flag is set on subscribe and cleared in
            // the finally step whether the request succeeds or fails.
            String currentPathOrId = metadata.getPath();
            disposables.DisposableSet disposableSet = viewModel.disposables;
            androidx.core.view.inputmethod.b_2 linkTask = new androidx.core.view.inputmethod.b_2(currentPathOrId, 1);
            // fetch the link in the background and deliver it on the main thread
            single.SubscribeOnSingle source = new single.CreateSingle<>(linkTask).subscribeOn(schedulers.BackgroundSchedulers.io);
            reactive.WorkScheduler mainScheduler = mainthread.MainThreadSchedulers.main();
            single.ObserveOnSingle observed = new single.ObserveOnSingle<>(source, mainScheduler);
            single.DoOnSubscribeSingle withLoading = new single.DoOnSubscribeSingle<>(observed, new ModelUpdateConsumer(viewModel, 0));
            reactive.Source chain = new single.DoFinallySingle<>(withLoading, new ListenerDispatcher(viewModel, 0));
            observers.CallbackObserver observer = new observers.CallbackObserver<>(new CopyLinkConsumer(viewModel), functionhelpers.Callbacks.ERROR_HANDLER);
            chain.subscribe(observer);
            // Holding the observer in the view model's set lets a pending link request be disposed
            // with it.
            disposableSet.add(observer);
            return;
        }
        if (num != null && num.intValue() == R.id.menu_rename) {
            // The rename field is prefilled without the extension, so "report.pdf" becomes
            // "report".
            activity.showPopupEnterName(FilenameUtils.getBaseName(metadata.getName()), new androidx.privacysandbox.ads.adservices.java.internal.a_2(activity, metadata));
            return;
        }
        if (num != null && num.intValue() == R.id.menu_copy) {
            CloudViewModel viewModel2 = activity.getViewModel();
            // Copy and cut only record the selected file and the paste mode; nothing is moved
            // here. The selection is posted asynchronously, while the adapter highlight updates
            // immediately.
            viewModel2.selectedFile.postValue(metadata);
            viewModel2.listMode = modes.PasteMode.Copy;
            app.ui.filelist.FileListAdapter fileListAdapter = activity.filderAdapter;
            if (fileListAdapter != null) {
                fileListAdapter.selectedItem = metadata;
                fileListAdapter.notifyDataSetChanged();
                return;
            } else {
                checks.NullChecks.throwUninitialized("filderAdapter");
                throw null;
            }
        }
        // Cut differs from copy only in the mode it stores. It is the last branch, so it needs no
        // return.
        if (num != null && num.intValue() == R.id.menu_cut) {
            CloudViewModel viewModel3 = activity.getViewModel();
            viewModel3.selectedFile.postValue(metadata);
            viewModel3.listMode = modes.PasteMode.Cut;
            app.ui.filelist.FileListAdapter fileListAdapter2 = activity.filderAdapter;
            if (fileListAdapter2 != null) {
                fileListAdapter2.selectedItem = metadata;
                fileListAdapter2.notifyDataSetChanged();
            } else {
                checks.NullChecks.throwUninitialized("filderAdapter");
                throw null;
            }
        }
    }

    @Override
    public final IOFunction compose(Function function) {
        return iofunctions.IOFunctionSupport.composeFunction(this, function);
    }

    @Override
    public final IOFunction compose(IOFunction iOFunction) {
        return iofunctions.IOFunctionSupport.composeIOFunction(this, iOFunction);
    }

    @Override
    public final IOSupplier compose(Supplier supplier) {
        return iofunctions.IOFunctionSupport.composeSupplier(this, supplier);
    }

    @Override
    public final IOSupplier compose(IOSupplier iOSupplier) {
        return iofunctions.IOFunctionSupport.composeIOSupplier(this, iOSupplier);
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 2:
                // Kind 2 copies a list of files. Every other kind copies a single java.io.File
                // into the chosen folder.
                StorageActivity.copyFilesTo((StorageActivity) this.owner, (List) this.argument, (String) obj);
                break;
            default:
                StorageActivity.copyFileToChosenFolder((StorageActivity) this.owner, (java.io.File) this.argument, (String) obj);
                break;
        }
    }
}
