package dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.i0_2;

import com.ads.control.funtion.UtilsApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import prefs.AdPrefs;
import review.ReviewClient;

/**
 * Receives the review-info request result. On success it launches the review flow. On failure it
 * stores show_rate as false and opens rating.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final Context context;
    public final ReviewClient reviewManager;

    public ReviewCompleteListener(com.google.android.play.core.review.b_2 manager, Context context) {
        this.reviewManager = manager;
        this.context = context;
    }


    @Override
    public final void onComplete(Task task) {
        ReviewClient manager = this.reviewManager;
        Context currentContext = this.context;
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // context must be an AppCompatActivity or this cast throws before the flow starts.
            AppCompatActivity appCompatActivity = (AppCompatActivity) currentContext;
            ((com.google.android.play.core.review.b_2) manager).a(appCompatActivity, reviewInfo).addOnCompleteListener(new i0_2());
            return;
        }
        // In-app review unavailable: fall back to the store page.
        AdPrefs.putBoolean("show_rate",false);
        UtilsApp.RateApp(currentContext);
    }
}
