/*
 * Completion handler for the Play review-info request made by the rating dialog. On success it
 * launches the in-app review flow on the stored context, which must be an AppCompatActivity. On
 * failure it sets "show_rate" to false in AdPrefs and hands the context to UtilsApp.RateApp.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.funtion.UtilsApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import util.AdPrefs;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final Context context;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(ReviewManager manager, Context context) {
        this.reviewManager = manager;
        this.context = context;
    }


    @Override
    public final void onComplete(Task task) {
        ReviewManager manager = this.reviewManager;
        Context currentContext = this.context;
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful is checked, since reading it on a failed
            // task throws.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            AppCompatActivity appCompatActivity = (AppCompatActivity) currentContext;
            // The empty completion callback means how the review flow ends has no effect here.
            manager.launchReviewFlow(appCompatActivity, reviewInfo).addOnCompleteListener(flow -> {
            });
            return;
        }
        // In-app review unavailable: fall back to the store page.
        AdPrefs.putBoolean("show_rate",false);
        UtilsApp.RateApp(currentContext);
    }
}
