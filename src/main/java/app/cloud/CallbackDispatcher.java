/*
 * Adapts one object to several callback interfaces, forwarding each call to the target given at
 * construction. Only accept and run read type; the other methods cast target to one fixed class
 * and pass the call to a static handler on it. Each type must be paired with a target of the class
 * its branch casts to, or the callback throws ClassCastException when it fires.
 */
package app.cloud;

import android.util.Log;

import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveViewmodel;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerViewModel;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import app.callback.ResultCallback;
import app.cloud2.OneDriveViewModel;
import ui.dialog.DialogBuilder2;
import app.result.OnResultCallback;

/** Shared callback whose behaviour is selected by {@code type}. */
public final class CallbackDispatcher implements nb.a_2, OnFailureListener, DialogBuilder2.DialogConfig.DialogCallback, OnResultCallback, q4.e_2, nb.c_2 {
  /**
   * Read only by accept and run, where 0 and 1 have set meanings and every other value takes the
   * default branch.
   */
  public final int type;
  public final Object target;

  public CallbackDispatcher(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void accept(Object value) {
    // Type 0 forwards the value to the callback, type 1 reports false whatever arrived, and other
    // types hand the value to the app manager model.
    switch (this.type) {
      case 0: {
        ResultCallback callback = (ResultCallback) this.target;
        z2.a0_2 item = (z2.a0_2) value;
        // A null callback turns this branch into a no-op.
        if (callback != null) {
          callback.onResult(item);
        }
        return;
      }
      case 1: {
        ResultCallback callback = (ResultCallback) this.target;
        if (callback != null) {
          callback.onResult(false);
        }
        return;
      }
      default:
        AppManagerViewModel.onLoadingStarted((AppManagerViewModel) this.target, (mb.b_2) value);
        return;
    }
  }

  @Override
  public Object apply(Object value) {
    l8.r_2 sessionEvent = (l8.r_2) value;
    y7.d_2 encoder = l8.s_2.a;
    StringWriter out = new StringWriter();

    try {
      encoder.a(out, sessionEvent);
    } catch (IOException ignored) {
      // Writing to a StringWriter does not fail.
    }

    String message = out.toString();
    Log.d("EventGDTLogger", "Session Event: " + message);
    return message.getBytes(xc.a_2.b);
  }

  @Override
  public void run() {
    // Type 0 clears a CloudViewModel's loading value; other types clear a OneDriveViewModel's
    // loadingState.
    switch (this.type) {
      case 0:
        ((CloudViewModel) this.target).loading.postValue(false);
        return;
      default:
        ((OneDriveViewModel) this.target).loadingState.postValue(false);
        return;
    }
  }

  @Override
  public void onComplete(DialogBuilder2 dialog, HashMap values) {
    GoogleDriverActivity.onDialogResult((GoogleDriverActivity) this.target, dialog, values);
  }

  @Override
  public void onFailure(Exception e) {
    GoogleDriveViewmodel.onCreateFolderFailed((GoogleDriveViewmodel) this.target, e);
  }

  @Override
  public void onResult(Object value) {
    StorageActivity.clearSelectionAfterRename((StorageActivity) this.target, (Boolean) value);
  }
}
