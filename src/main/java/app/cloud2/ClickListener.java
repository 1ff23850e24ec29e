/*
 * Routes a click to one of several screens' actions, fixing both the receiving object and the
 * action at construction so one listener class can serve unrelated views.
 */
package app.cloud2;

import android.view.View;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetVideo;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.screen.main.HomeFloatActionFragment;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingInterfaceFragment;

import java.util.HashMap;

import app.databinding.CheckBoxEditBinding;
import ui.dialog.DialogBuilder2;

/**
 * Shared across several screens. id picks both the target type and the action, so a target that
 * does not match its id throws ClassCastException. Id 4 (one of HomeFloatActionFragment's
 * click handlers, which one can't be told) does nothing.
 */
public final class ClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                OneDriveActivity activity = (OneDriveActivity) target;

                // Id 0 treats the click like the system back button on the OneDrive screen.
                activity.onBackPressed();
            }
            break;
            case 1: {
                DialogBuilder2 dialogBuilder2 = (DialogBuilder2) target;
                // Id 1 collects the dialog's text and checkbox state under the keys
                // "data_text_input" and "data_checkbox" and hands them, with the dialog itself, to
                // the callback from the dialog's config; the binding must be a CheckBoxEditBinding
                // or the cast throws.
                HashMap<String, Object> map = new HashMap<>();
                map.put("data_text_input", ((CheckBoxEditBinding) dialogBuilder2.binding).editText.getText().toString());
                map.put("data_checkbox", ((CheckBoxEditBinding) dialogBuilder2.binding).checkBox.isChecked());
                dialogBuilder2.getConfig().getCallback().onDialogConfirmed(dialogBuilder2, map);
            }
            break;
            case 2: {
                BottomSheetVideo sheetVideo = (BottomSheetVideo) target;
                sheetVideo.dismiss();
            }
            break;
            case 3: {
                DialogSafeBoxPassword safeBoxPassword = (DialogSafeBoxPassword) target;
                // The clicked view is passed on unchanged to the dialog.
                safeBoxPassword.onSkipClick(v);
            }
            break;
            case 4:
                break;
            case 5: {
                PassCodeActivity activity1 = (PassCodeActivity) target;
                // Each click appends one digit "1", so three clicks leave "111" in the PIN field.
                activity1.binding.pinView.append("1");
            }
            break;
            default: {
                // Any id other than 0 to 5, negative ones included, lands here and needs a
                // SettingInterfaceFragment target.
                SettingInterfaceFragment interfaceFragment = (SettingInterfaceFragment) target;
                interfaceFragment.onAdditionalClick(v);
            }
            break;
        }
    }

    /**
     * Argument order is target first, then id; both fields are final, so a listener never changes
     * its action after construction.
     */
    public ClickListener(Object o, int i) {
        this.id = i;
        this.target = o;
    }
}
