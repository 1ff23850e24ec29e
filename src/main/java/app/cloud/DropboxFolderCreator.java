package app.cloud;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.room.p0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.upload.CloudItem;
import com.applovin.impl.w20;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingGeneralFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.model.File;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * Every callback here casts activity to a different type. An instance serves only the callback
 * that matches the object passed in.
 */
public final class DropboxFolderCreator implements callbacks.ResultCallback, callbacks.FileAdapter, SwipeRefreshLayout.OnRefreshListener, listeners.ResultCallback, Continuation {

    public final Object activity;

    public DropboxFolderCreator(Object obj) {
        this.activity = obj;
    }

    @Override // callbacks.ResultCallback
    public void deliver(Object newFolderName) {
        DropboxActivity dropboxActivity = (DropboxActivity) activity;
        String folderName = (String) newFolderName;
        int code = DropboxActivity.placeholderCode;
        checks.NullChecks.checkParameter(dropboxActivity, "this$0");
        dropbox.DropboxFileAdapter adapter = dropboxActivity.filderAdapter;
        // A missing adapter always ends the call with an exception. No duplicate check or creation
        // happens without it.
        if (adapter == null) {
            checks.NullChecks.throwUninitialized("filderAdapter");
            throw null;
        }
        boolean exist = false;
        // Only names already loaded in the adapter are checked. Null items are skipped. On the
        // first match a toast is shown, the scan stops and nothing is created.
        Iterator it = adapter.list.iterator();
        while (true) {
            if (it.hasNext()) {
                CloudItem item = (CloudItem) it.next();
                if (item != null && checks.NullChecks.areEqual(item.getName(), folderName)) {
                    dropboxActivity.toast(dropboxActivity.getString(R.string.folder_exsit));
                    exist = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!exist) {
            CloudViewModel viewModel = dropboxActivity.getViewModel();
            // The parent is read from the top of the path stack without popping it, so the current
            // location is unchanged.
            String parentPath = dropboxActivity.pathStack.peek();
            app.toolbar.PhotoRefreshListener refreshListener = new app.toolbar.PhotoRefreshListener(dropboxActivity);
            disposables.DisposableSet disposableSet = viewModel.disposables;
            String folderPath = androidx.browser.browseractions.a_2.b(parentPath, "/", folderName);
            // create the folder in the background and deliver the result on the main thread
            single.SubscribeOnSingle source = new single.CreateSingle<>(new p0_2(folderPath, 0)).subscribeOn(schedulers.BackgroundSchedulers.io);
            reactive.WorkScheduler mainScheduler = mainthread.MainThreadSchedulers.main();
            single.ObserveOnSingle observed = new single.ObserveOnSingle<>(source, mainScheduler);
            // The loading flag is raised when the chain is subscribed. The finally step runs after
            // success and after error, so the loading state is cleared either way.
            single.DoOnSubscribeSingle withLoading = new single.DoOnSubscribeSingle<>(observed, new w20(viewModel, 0));
            reactive.Source chain = new single.DoFinallySingle<>(withLoading, new CallbackDispatcher(viewModel, 0));
            observers.CallbackObserver observer = new observers.CallbackObserver<>(new ResultConsumer2(refreshListener, 0), functionhelpers.Callbacks.ERROR_HANDLER);
            chain.subscribe(observer);
            // The observer joins the view model's disposable set, so clearing that set stops a
            // request that is still running.
            disposableSet.add(observer);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) activity;
        ExecutorService executorService = crashreports.TaskUtils.EXECUTOR;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
        }
        return null;
    }

    @Override // callbacks.FileAdapter
    public void onItemClick(AppCompatImageView appCompatImageView, int position, Object obj) {
        GoogleDriverActivity.onDriveItemClick((GoogleDriverActivity) activity, (File) obj, appCompatImageView, position);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        PhotoBucketActivity.onRefreshBuckets((PhotoBucketActivity) activity);
    }

    @Override // listeners.ResultCallback
    public void onResult(Object obj) {
        SettingGeneralFragment fragment = (SettingGeneralFragment) activity;
        String password = (String) obj;
        SettingGeneralFragment.onSafeBoxPasswordSet(fragment, password);
    }
}
