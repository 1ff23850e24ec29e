/*
 * Serves four unrelated callback interfaces from one class, and each method casts target to the
 * type it expects. The sign-out dialog needs a DropboxActivity, the Action a CompressedViewModel,
 * the activity result a Function1 and list clicks a VideoBucketActivity. A target of the wrong
 * type for the interface in use throws ClassCastException.
 */
package app.cloud;

import android.os.Handler;

import androidx.activity.result.ActivityResult;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.screen.compressed.CompressedViewModel;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import app.permission.ActivityLauncher;
import io.reactivex.rxjava3.functions.Action;
import ui.dialog.DialogBuilder2;

/**
 * 统一处理UI事件和结果回调
 */
public final class UiEventHandler implements
        DialogBuilder2.DialogConfig.DialogCallback,
        Action,
        ActivityLauncher.ResultListener,
        BaseRecyclerAdapter.CallBackAdapter {
    
    public final Object target;
    
    public UiEventHandler(final Object target) {
        this.target = target;
    }
    
    @Override
    public final void onDialogConfirmed(DialogBuilder2 dialog, HashMap extra) {
        DropboxActivity activity = (DropboxActivity) target;
        // Drop pending transfers before signing out
        ArrayList uploadQueue = activity.getViewModel().uploadQueue;
        // Emptying both queues means the completion handlers of any running transfer find nothing
        // left to start.
        if (uploadQueue != null) {
            uploadQueue.clear();
        }
        ArrayList downloadQueue = activity.getViewModel().downloadQueue;
        if (downloadQueue != null) {
            downloadQueue.clear();
        }
        activity.getViewModel().logout();
        dialog.dismiss();
        // Logout runs asynchronously, so the activity finishes one second after confirmation
        // whether or not logout has completed; the no-arg Handler posts to the current thread's
        // looper.
        new Handler().postDelayed(activity::finish, 1000L);
    }
    
    @Override
    public final void run() {
        ((CompressedViewModel) target).hideLoading();
    }
    
    @Override
    public final void onActivityResult(Object data) {
        QuestionActivity.Companion.handleStartResult(
            (Function1) target, 
            (ActivityResult) data
        );
    }
    
    @Override
    public final void onClickItem(Object item) {
        ((VideoBucketActivity) target).openVideoBucket(
            (VideoBucket) item
        );
    }
}
