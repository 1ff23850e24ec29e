/*
 * Rating dialog anchored to the bottom of the screen, with a native ad, a star bar, a face image,
 * and rate and exit buttons. The nested RatingChangeListener restyles the image and rate button
 * whenever the star value changes. Pressing rate closes the dialog and branches on the chosen
 * rating. Up to 4 stars opens an e-mail to the remote-config feedback address and sets "show_rate"
 * to true. Above 4 requests a Play in-app review, whose result ReviewCompleteListener handles. The
 * exit button finishes the host Activity.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import ads.AdDisplayManager;
import config.RemoteConfig;
import util.AdPrefs;

public final class RatingDialog extends Dialog {

    public TextView title;

    /**
     * Read both by the rate button handler and by RatingChangeListener, which reaches it through
     * the dialog reference.
     */
    public final AppCompatRatingBar rtb;

    public final ImageView img;
    public final TextView btn_exit;
    public final TextView btnRate;

    public RatingDialog(Context context) {

        super(context, R.style.CustomAlertDialog);


        this.setContentView(R.layout.ads_dialog_rating_app);

        setCancelable(true);

        // Casts the context to BaseAdsActivity, so the dialog can only be built from such an
        // Activity; the exit and review listeners below also cast it to Activity types.
        AdDisplayManager.getInstance().loadNative((BaseAdsActivity) context, "DialogRataNew",findViewById(R.id.rlt_native));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().setGravity(Gravity.BOTTOM);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        title = findViewById(R.id.tvTitle);
        TextView content = findViewById(R.id.tvContent);
        rtb = findViewById(R.id.rtb);
        img = findViewById(R.id.imgIcon);
        btnRate = findViewById(R.id.btnRate);
        btn_exit = findViewById(R.id.btn_exit);
        btnRate.setTextColor(Color.parseColor("#FFFFFF"));
        title.setVisibility(View.VISIBLE);

        // Replaced by the zero-star image at the end of the constructor, so the dialog opens
        // showing star 0.
        img.setImageResource(R.drawable.ads_ic_star_5);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating returns a float, so 4.0 or 3.5 take the e-mail branch below, only 4.5
                // or 5.0 reach the review flow, and a zero rating also goes to e-mail.
                dismiss();
                cancel();
                // Low ratings send feedback by e-mail, high ratings start the in-app review.
                if (rtb.getRating() <= 4) {

                    // The first attempt targets the Gmail package directly with an HTML type; if
                    // that app is absent, startActivity throws and the catch path retries.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{RemoteConfig.getInstance().getString("email_feedback")});
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.title_email));
                        intent.setType("text/html");
                        intent.setPackage("com.google.android.gm");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{RemoteConfig.getInstance().getString("email_feedback")});
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.title_email));
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));

                    }
                    // Set after either send attempt, including when only the chooser was shown.
                    AdPrefs.putBoolean("show_rate",true);
                }else {
                    // The review manager is built from the application context when there is one,
                    // otherwise from the dialog's context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    ReviewManager manager = ReviewManagerFactory.create(applicationContext);
                    Task task = manager.requestReviewFlow();

                    // The listener gets the original context, not the application context, because
                    // it casts it to AppCompatActivity to launch the review flow.
                    task.addOnCompleteListener(new ReviewCompleteListener(manager, context));
                }
            }
        });

        btn_exit.setOnClickListener(new RatingExitListener(context));


        // Each star change is handled by the nested listener, which reads the value back through
        // this dialog.
        rtb.setOnRatingBarChangeListener(new RatingChangeListener(this));

        img.setImageResource(R.drawable.ads_ic_star_0);

    }

    /**
     * Maps the bar's current value to artwork and button styling. The method uses none of its
     * callback arguments: it reads the rating from dialog.rtb and switches on its string form, so
     * 3.0f becomes "3.0" and selects star image 3. Whole values 1 to 5 give white text on the
     * active button background. Any other value, such as 0.0 or a half star like 2.5, hits the
     * default case, which sets black text, the disabled background and the zero-star image.
     */
    static public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

        public RatingDialog dialog ;

        public RatingChangeListener(RatingDialog dialog) {
            this.dialog = dialog;

        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {


            // Arrow cases do not fall through, so exactly one branch runs per change.
            switch (String.valueOf(dialog.rtb.getRating())) {

                case "1.0" -> {

                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btn_exit.setVisibility(View.VISIBLE);
                    dialog.btnRate.setTextColor(Color.parseColor("#FFFFFF"));
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_1);

                }
                case "2.0" -> {

                    dialog.btnRate.setTextColor(Color.parseColor("#FFFFFF"));
                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btn_exit.setVisibility(View.VISIBLE);
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_2);
                }
                case "3.0" -> {
                    dialog.btnRate.setTextColor(Color.parseColor("#FFFFFF"));
                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btn_exit.setVisibility(View.VISIBLE);
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_3);
                }
                case "4.0" -> {
                    dialog.btnRate.setTextColor(Color.parseColor("#FFFFFF"));
                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btn_exit.setVisibility(View.VISIBLE);
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_4);
                }
                // Unlike the other branches, five stars leaves the exit button's visibility as it
                // was.
                case "5.0" -> {
                    dialog.btnRate.setTextColor(Color.parseColor("#FFFFFF"));
                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_5);

                }
                default -> {

                    dialog.btnRate.setTextColor(Color.parseColor("#000000"));
                    dialog.title.setVisibility(View.VISIBLE);
                    dialog.btnRate.setBackgroundResource(R.drawable.ads_background_button_rate_disable);
                    dialog.img.setImageResource(R.drawable.ads_ic_star_0);
                    dialog.btn_exit.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
