/*
 * Click handler that finishes the Activity passed at construction; a non-Activity Context makes
 * the cast throw.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class RatingExitListener implements View.OnClickListener {
    public final Context context;

    public RatingExitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        ((Activity) context).finish();

    }
}
