/*
 * Wraps a single target and serves three callbacks, each expecting its own target type. The first
 * is a Google sign-in success, which builds the Drive client for an AuthAccountActivity. The
 * second is a Task continuation, which copies a task's outcome into a TaskCompletionSource. The
 * third is an RxJava Action, which hides the loading state of an AppManagerViewModel. Which one
 * runs depends only on the interface the instance is registered under.
 */
package app.auth.callbacks;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;


import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.DriveServiceHelper;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.model.PhotoBucket;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;


import io.reactivex.rxjava3.functions.Action;

import java.util.Collections;

import util.CloudHosts;



/** Forwards each callback to the single target object it wraps. */
public final class TargetHandler implements OnSuccessListener, Action, Continuation {

  public final Object target;
  public TargetHandler(Object target) {
    this.target = target;
  }

  @Override
  public final void onSuccess(Object result) {
    Activity activity = ((AuthAccountActivity) target);
    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) result;
    // The credential asks for the full Drive OAuth2 scope.
    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(activity, Collections.singleton("https://www.googleapis.com/auth/drive"));
    String email = googleSignInAccount.getEmail();
    // If the account has no email, no account is selected on the credential.
    credential.setSelectedAccount(email == null ? null : new Account(email, "com.google"));
    // The client uses a root URL taken from CloudHosts and names itself with the app's package
    // name.
    Drive googleDriveService = new Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            new GsonFactory(),
            credential)
            .setRootUrl(CloudHosts.driveRootUrl(activity))
            .setApplicationName(activity.getApplication().getPackageName())
            .build();
    // The helper is initialised before the Drive screen opens, so that the screen finds the
    // service ready.
    DriveServiceHelper.init(googleDriveService);
    GoogleDriverActivity.openGoogle(activity);
  }
  @Override
  public final Object then(Task task) {
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;

    // The trySet calls do not throw if the source is already complete. A task that fails without
    // an exception, such as a cancelled one, leaves the source untouched.
    if (task.isSuccessful()) {
      taskCompletionSource.trySetResult(task.getResult());
    } else if (task.getException() != null) {
      taskCompletionSource.trySetException(task.getException());
    }

    // Anything chained after this continuation receives null.
    return null;
  }

  @Override
  public final void run() {
    AppManagerViewModel vm = (AppManagerViewModel) target;
    vm.hideLoading();
  }

}
