/*
 * Full-width exit dialog anchored to the bottom of the screen, showing a native ad and two
 * buttons. Construction inflates the layout and asks the AdDisplayManager singleton to load a
 * native ad into the rlt_native container under the placement "DialogExitNew". It then sizes and
 * positions the window. The exit button finishes the host Activity through ExitDialogListener,
 * while the rate button only closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;

import ads.AdDisplayManager;

public final class ExitDialog extends Dialog {
    private Context context;

    public ExitDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
        this.context = context;
        init();
    }

    private void init() {

        setContentView(R.layout.ads_dialog_exit_app);

        setCancelable(true);

        // The context is cast to BaseAdsActivity here, so building this dialog from any other
        // context throws ClassCastException.
        AdDisplayManager.getInstance().loadNative((BaseAdsActivity) context, "DialogExitNew",findViewById(R.id.rlt_native));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().setGravity(Gravity.BOTTOM);

        // Applies again the width and height already set through the attributes: full width and
        // content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView btn_exit = findViewById(R.id.btn_exit);

        // The same context goes to the click handler, which casts it to Activity when the button
        // is pressed.
        btn_exit.setOnClickListener(new ExitDialogListener(context));

        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                cancel();
            }
        });

    }
}
