/*
 * Adapts one object to several listener interfaces, forwarding each call to the target given at
 * construction. Only onRefresh and onResult read type; every other method casts target to one
 * fixed class, so an instance works only for the interface whose target it was built with. A wrong
 * pairing throws ClassCastException when the listener fires.
 */
package app.cloud;

import android.database.Cursor;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.filecloudmanager.cloud.googleDrive.DriveServiceHelper;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.cloudexplorer.screen.intro.IntroActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;

import app.callback.ResultCallback;
import app.databinding.ActivityManagerBinding;
import app.permission.ActivityLauncher;
import app.result.OnResultCallback;

/** Shared listener whose behaviour is selected by {@code type}. */
public final class ListenerDispatcher implements nb.a_2, MediaHttpDownloaderProgressListener, SwipeRefreshLayout.OnRefreshListener,
    OnResultCallback, ActivityLauncher.ResultListener, b5.a_2.a_3, a5.p_2.a_2, k7.a_2 {
  public final int type;
  public final Object target;

  public ListenerDispatcher(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void a(Bundle bundle) {
    ((i7.a_2) this.target).a.a(bundle);
  }

  @Override
  public final Object apply(Object value) {
    a5.p_2 store = (a5.p_2) this.target;
    Cursor cursor = (Cursor) value;
    q4.b_2 encoding = a5.p_2.h;

    // Each row supplies an int id from column 0 and a name from column 1, passed to the target's f
    // with MESSAGE_TOO_OLD; the loop consumes the cursor to its end and always returns null.
    while (cursor.moveToNext()) {
      int backendId = cursor.getInt(0);
      String name = cursor.getString(1);
      store.f(backendId, w4.c_2.a_2.MESSAGE_TOO_OLD, name);
    }

    return null;
  }

  @Override
  public final Object execute() {
    z4.m cleaner = (z4.m) this.target;
    for (t4.s_2 event : cleaner.b.m()) {
      cleaner.c.a(event, 1);
    }

    return null;
  }

  @Override
  public final void onActivityResult(Object value) {
    pc.l_2 unInstallSuccess = (pc.l_2) this.target;
    ActivityResult result = (ActivityResult) value;
    // -1 is Activity.RESULT_OK, so the callback runs only when the launched activity reports
    // success; cancelled or failed results are ignored.
    if (result.getResultCode() == -1) {
      unInstallSuccess.invoke(ec.i_2.a);
    }
  }

  @Override
  public final void onRefresh() {
    // Type 2 stops the refresh spinner before reloading the current OneDrive folder; any other
    // type goes to the app manager fragment's handler.
    switch (this.type) {
      case 2: {
        OneDriveActivity oneDriveActivity = (OneDriveActivity) this.target;
        int defaultId = OneDriveActivity.DEFAULT_ID;
        ((ActivityManagerBinding) oneDriveActivity.getBinding()).refreshLayout.setRefreshing(false);
        oneDriveActivity.loadCurrentFolder();
        return;
      }
      default:
        AppManagerFragment.handleRefresh((AppManagerFragment) this.target);
        return;
    }
  }

  @Override
  public final void run() {
    ((CloudViewModel) this.target).loading.postValue(false);
  }

  @Override
  public final void onResult(Object value) {
    // Type 4 hands the Boolean to the intro screen's permission handler; any other type passes it
    // to SpecialActivity.clearSelectionOnResult.
    switch (this.type) {
      case 4:
        IntroActivity.onPermissionResult((IntroActivity) this.target, (Boolean) value);
        return;
      default:
        SpecialActivity.clearSelectionOnResult((SpecialActivity) this.target, (Boolean) value);
        return;
    }
  }

  @Override
  public final void progressChanged(MediaHttpDownloader downloader) {
    DriveServiceHelper.reportDownloadProgress((ResultCallback) this.target, downloader);
  }
}
