package dialog;

import android.app.Dialog;
import android.content.Context;

import com.velvatra.cloudexplorer.R;

/**
 * Forced-update dialog; the caller sets its content (ads_dialog_updateapp) and its button.
 */
public final class UpdateAppDialog extends Dialog {

    public UpdateAppDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
    }
}
