package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import b5.ExecutionGuard;

import com.applovin.impl.g10;
import com.applovin.impl.sy;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.utils.FileManager;

import app.auth.callbacks.ListenerAdapter;

import app.toolbar.FolderAdapter;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Consumer;

import app.cloud.CloudViewModel;
import app.cloud.PostFalseRunnable;
import app.cloud.PostTrueConsumer;
import app.cloud.ReplaceItemConsumer;

import lb.ItemClickListener;
import lb.SingleTask;

import mb.DisposableContainer;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

import qc.Intrinsics;

import t4.DeliveryTarget;

import ub.EmitterSingle;
import ub.EmitterSingle.FileRequestListener;
import ub.FinallySingle;
import ub.NativeAdFillTask;
import ub.NativeAdShowTask;
import ub.ScheduledSingle;

import x1.ResultCallback;

import app.upload.CloudItem;

import z4.DeliveryWorker;

/**
 * Holds two captured values whose types depend on which callback is invoked; each method casts
 * them itself.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, ResultCallback, ItemClickListener, ExecutionGuard.FileOpenListener, IOConsumer {
    public final Object b;
    public final Object c;

    public a_2(Object obj, Object obj2) {
        this.b = obj;
        this.c = obj2;
    }

    /**
     * Renames a Dropbox item: b is the activity, c the item and value the new base name.
     */
    @Override
    public final void onValue(Object value) {
        DropboxActivity activity = (DropboxActivity) this.b;
        CloudItem metadata = (CloudItem) this.c;
        String name = (String) value;
        int i = DropboxActivity.placeholderCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(metadata, "$metadata");
        FolderAdapter adapter = activity.adapter;
        if (adapter == null) {
            // The adapter must be set before a rename can be confirmed.
            Intrinsics.throwUninitializedPropertyAccessException("filderAdapter");
            throw null;
        }
        // Reject a name that already exists in the current listing.
        Iterator iterator = adapter.list.iterator();
        boolean isExist = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CloudItem item = (CloudItem) iterator.next();
            if (item != null && Intrinsics.areEqual(item.getName(), name)) {
                activity.toast(activity.getString(R.string.folder_exsit));
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            String fileType = FilenameUtils.getExtension(metadata.getName());
            CloudViewModel viewModel = activity.getViewModel();
            String newName;
            // The old extension is kept: renaming "report.pdf" to "q3" gives "q3.pdf"; a name with
            // no extension stays as entered.
            if (TextUtils.isEmpty(fileType)) {
                newName = String.valueOf(name);
            } else {
                newName = name + '.' + fileType;
            }
            ListenerAdapter listener = new ListenerAdapter(activity, 1);
            DisposableContainer disposables = viewModel.disposables;
            g10 source = new g10(0, metadata, newName);
            // The rename runs on a background scheduler and its result is delivered on the main
            // thread.
            ScheduledSingle observed = new ScheduledSingle(new EmitterSingle(source).subscribeOn(ac.SchedulerPool.background), kb.UiSchedulers.main());
            NativeAdFillTask nativeAdFillTask = new NativeAdFillTask(observed, new PostTrueConsumer(viewModel, 1));
            FinallySingle guarded = new FinallySingle(nativeAdFillTask, new PostFalseRunnable(viewModel, 1));
            SingleTask task = new NativeAdShowTask(guarded, new sy(listener, 1));
            ReplaceItemConsumer onSuccess = new ReplaceItemConsumer(viewModel, metadata, listener);
            pb.FunctionStubs.ErrorConsumer onError = pb.FunctionStubs.ERROR_CONSUMER;
            rb.CallbackObserver observer = new rb.CallbackObserver(onSuccess, onError);
            task.subscribe(observer);
            // The observer is kept in the view model's disposables so it can be disposed along
            // with the others there.
            disposables.add(observer);
        }
    }

    @Override
    public final Object execute() {
        return ((DeliveryWorker) this.b).store.readPending((DeliveryTarget) this.c);
    }

    @Override
    public final void accept(Object t) throws IOException {
        // Applies the function in b to t and passes the result to the consumer in c.
        je.IOFunctionSupport.applyThenAccept((IOFunction) this.b, (Consumer) this.c, t);
    }

    @Override
    public final IOConsumer andThen(IOConsumer after) {
        // Gives a consumer that runs this one, then after.
        return je.IOConsumerSupport.chain(this, after);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((zc.PendingResult) this.b, this.c, completer);
    }

    @Override
    public final void produce(FileRequestListener listener) {
        // b must be a Context and c the document path.
        FileManager.openDocument((Context) this.b, (String) this.c, listener);
    }
}
