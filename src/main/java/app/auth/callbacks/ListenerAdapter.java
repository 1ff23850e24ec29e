/*
 * Adapts one wrapped target object to many callback interfaces, including dialog results, file
 * selection, list item clicks, settings switches, swipe refresh and Task continuations. Each
 * method casts the target to the one type it serves and hands the call to a method of that type.
 * The caller must pair the adapter with a target of the matching type for the interface it
 * registers it under, or the cast fails with ClassCastException when the callback fires. The kind
 * value is read only by onConfigResult and run, where two target types share one callback.
 */
package app.auth.callbacks;

import android.content.Context;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.DialogHost;
import callback.ResultCallback;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveViewmodel;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;
import com.velvatra.cloudexplorer.screen.recentfile.DialogAddTypeRecentFragment;
import com.velvatra.cloudexplorer.screen.setting.SettingSecurityFragment;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;

import config.RemoteConfig;

import configcache.ConfigCache;
import configcache.ConfigContainer;
import configcache.ConfigStorage;

import files.FileItemListener;

import items.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import request.FileRequest;

import ui.dialog.DialogBuilder;

/** Forwards each callback to the single target object it wraps. */
public final class ListenerAdapter implements DialogBuilder.Params.DialogCallback, ResultCallback, FileItemListener, BaseRecyclerAdapter.CallBackAdapter, ItemSetting.ActionListener, SwipeRefreshLayout.OnRefreshListener, ItemClickListener, Continuation {

  // Picks the target type for callbacks that more than one target handles.
  public final int kind;
  public final Object target;
  public ListenerAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Reports the outcome of a rename. The argument must be a Boolean; a null would throw when it is
   * unboxed.
   */
  @Override
  public final void onResult(Object o) {
    DropboxActivity dropboxActivity = ((DropboxActivity) target);
    Boolean aBoolean = ((Boolean) o);
    boolean isSuccess = aBoolean.booleanValue();
    if (isSuccess) {
      dropboxActivity.toast(dropboxActivity.getString(R.string.rename_success));

    } else {
      dropboxActivity.toast(dropboxActivity.getString(R.string.rename_fails));
    }
  }
  @Override
  public final Object then(Task task) {
    RemoteConfig remoteConfig = (RemoteConfig) target;

    boolean success = false;
    if ((task).isSuccessful()) {
      // Clears the cache held as activatedConfigs in two steps, each under that object's own lock.
      // First its cached task is replaced with an already-completed null result, then its backing
      // file is deleted.
      ConfigCache configCacheClient = remoteConfig.activatedConfigs;
      synchronized (configCacheClient) {
        configCacheClient.cachedTask = Tasks.forResult(null);
      }
      ConfigStorage configStorageClient = configCacheClient.storage;
      synchronized (configStorageClient) {
        configStorageClient.context.deleteFile(configStorageClient.fileName);
      }

      if (task.getResult() != null) {
        final JSONArray experiments = ((ConfigContainer) task.getResult()).experiments;

        // Experiments are pushed only when an A/B testing client exists. JSON parse errors are
        // logged as errors and update failures as warnings, and neither one changes the returned
        // success value.
        if (remoteConfig.abTesting != null) {
          try {
            final ArrayList list = RemoteConfig.toExperimentMaps(experiments);
            remoteConfig.abTesting.replaceExperiments(list);
          } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
          } catch (AbtException e) {
            Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
          }
        }
      } else {
        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
      }

      success = true;
    }
    return success;
  }

  @Override
  public final void onFileSelected(FileRequest.FileRequestListener lsn) {
    // The target must be a Context. The file collection itself is delegated, and it reports back
    // through lsn.
    Context context = (Context) target;
    
    FileManager.collectFiles(context, lsn);
  }

  @Override
  public final void onConfigResult(DialogBuilder dialog, HashMap result) {
    // With kind 0 the target is treated as a DialogHost and the result goes to
    // DialogResultHandler. Any other kind treats the target as a GoogleDriverActivity.
    switch (kind) {
      case 0: {
        DialogResultHandler.handle((DialogHost) target, dialog, result);
        break;
      }
      default: {
        GoogleDriverActivity driverActivity = ((GoogleDriverActivity) target);
        GoogleDriverActivity.onDialogResult(driverActivity, dialog, result);
        break;
      }
    }
  }

  @Override
  public final void onClickItem(Object o) {
    // The clicked item must be a RecentFileType, and its extension text is filled into the
    // fragment.
    DialogAddTypeRecentFragment fragment = ((DialogAddTypeRecentFragment) target);
    RecentFileType recentFileType = ((RecentFileType) o);

    DialogAddTypeRecentFragment.fillExtensionText(fragment, recentFileType);
  }

  @Override
  public final void onRefresh() {
    VideoBucketActivity activity = (VideoBucketActivity) target;


    // A swipe refresh reloads the video buckets of the wrapped activity.
    VideoBucketActivity.reloadBuckets(activity);

  }

  @Override
  public final void onSwitchChanged(Boolean checked) {
    SettingSecurityFragment securityFragment = (SettingSecurityFragment) target;

    SettingSecurityFragment.onPasswordAppSwitched(securityFragment, checked);
  }

  @Override
  public final void run() {
    // With kind 2 the Drive view model finishes loading. Any other value, including 0, hides the
    // loading state of the PhotoViewModel.
    switch (kind) {
      case 2: {
        GoogleDriveViewmodel driveViewmodel = ((GoogleDriveViewmodel) target);
        GoogleDriveViewmodel.finishLoading(driveViewmodel);
        break;
      }
      default: {
        PhotoViewModel vm = ((PhotoViewModel) target);
        vm.hideLoading();
        break;
      }
    }
  }
}
