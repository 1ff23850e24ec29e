package app.cloud;

import android.os.Handler;

import androidx.activity.result.ActivityResult;

import com.applovin.impl.mediation.r_2;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.screen.compressed.CompressedViewModel;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.lambda.Callback;
import app.permission.ActivityLauncher;
import app.reactive.functions.FileItemListener;
import ui.dialog.DialogBuilder2;

/**
 * 统一处理UI事件和结果回调
 */
public final class UiEventHandler implements
        DialogBuilder2.DialogConfig.DialogCallback,
        FileItemListener,
        ActivityLauncher.ResultListener,
        BaseRecyclerAdapter.CallBackAdapter {
    
    /**
     * One handler serves several callback interfaces, and each method casts target to the type it
     * expects. A handler built for one role throws ClassCastException if a method for another role
     * is called.
     */
    public final Object target;
    
    public UiEventHandler(final Object target) {
        this.target = target;
    }
    
    @Override
    public final void onLogoutConfirmed(DialogBuilder2 dialog, HashMap extra) {
        DropboxActivity activity = (DropboxActivity) target;
        int placeholderCode = DropboxActivity.placeholderCode;
        // Drop pending transfers before signing out
        ArrayList uploadQueue = activity.getViewModel().uploadQueue;
        // Either queue may be null. Once both are cleared, a transfer that finishes later finds an
        // empty queue and starts no further transfer.
        if (uploadQueue != null) {
            uploadQueue.clear();
        }
        ArrayList downloadQueue = activity.getViewModel().downloadQueue;
        if (downloadQueue != null) {
            downloadQueue.clear();
        }
        activity.getViewModel().logout();
        dialog.dismiss();
        // The Handler binds to the calling thread's Looper, so this runs on that thread one second
        // after the dialog is dismissed.
        new Handler().postDelayed(new r_2(activity, 1), 1000L);
    }
    
    @Override
    public final void run() {
        ((CompressedViewModel) target).hideLoading();
    }
    
    @Override
    public final void onActivityResult(Object data) {
        QuestionActivity.Companion.handleStartResult(
            (Callback) target, 
            (ActivityResult) data
        );
    }
    
    @Override
    public final void onClickItem(Object item) {
        VideoBucketActivity.openVideoBucket(
            (VideoBucketActivity) target, 
            (VideoBucket) item
        );
    }
}
