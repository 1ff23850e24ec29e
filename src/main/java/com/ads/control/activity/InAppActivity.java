/*
 * Builds the purchase screen. It lists plan rows for week, month, three months, six months and
 * year, plus a one-time "pro" row. Each row calls buyPro with the product key from its string
 * resource. The longest of the five feature strings is written into all five title views, and the
 * longest of the six plan labels into all six label views. Price texts come from AdPrefs under the
 * product key plus "_price_offer" or "_price", with fixed defaults when nothing is stored.
 * RemoteConfig flags then show or hide each row, and checkIAPProversion runs last.
 */
package com.ads.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.RelativeLayout;

import ads.AdDisplayManager;

import config.RemoteConfig;

import util.AdPrefs;

public class InAppActivity extends BaseAdsActivity {
    /**
     * rltTrial is the yearly plan row. It has a free-trial price text, and a RemoteConfig flag can
     * hide it.
     */
    private RelativeLayout rltTrial, rltOneTime;
    private TextView tvTitle6, tvTitle5, tvTitle12, tvTitle9, tvTitle2;
    private TextView tvSubMonth1, tvSubMonth2, tvSubMonth3, tvSubMonth4, tvSubMonth5, tvSubWeek;
    private ImageView btn_close;
    private Animation animClose;
    /**
     * Comes from the "from_home" extra. When true, the close button fades in instead of being
     * shown at once.
     */
    private boolean anim = false;
    /**
     * Comes from the "from_sign" extra. It is checked in both onBackPressed and the close button
     * handler.
     */
    private boolean from_sign = false;

    @Override
    public void onBackPressed() {
        // With from_sign set, back finishes the activity directly. Otherwise the default back
        // handling runs.
        if (from_sign) {
            finish();
            AdDisplayManager.getInstance();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullScreen();
        setContentView(R.layout.ads_acitivty_inap);
        btn_close = findViewById(R.id.btn_close);
        rltTrial = findViewById(R.id.rltTrial);
        rltOneTime = findViewById(R.id.rltOneTime);

        tvTitle6 = findViewById(R.id.tvTitle6);
        tvTitle5 = findViewById(R.id.tvTitle5);
        tvTitle9 = findViewById(R.id.tvTitle9);
        tvTitle2 = findViewById(R.id.tvTitle2);
        // Fields and view ids do not match name for name, for example tvTitle12 is bound to
        // tvTitle11 and tvSubMonth3 to tvSubMonth4. Check the id before changing a field.
        tvTitle12 = findViewById(R.id.tvTitle11);

        tvSubMonth3 = findViewById(R.id.tvSubMonth4);
        tvSubMonth1 = findViewById(R.id.tvSubMonth1);
        tvSubMonth2 = findViewById(R.id.tvSubMonthWeek);
        tvSubMonth4 = findViewById(R.id.tvSubMonthThreeMonth);
        tvSubMonth5 = findViewById(R.id.tvSubMonth2);
        tvSubWeek = findViewById(R.id.tvSubWeek);


        String pro_feature1 = getString(R.string.pro_feature_1);
        String pro_feature2 = getString(R.string.pro_feature_2);
        String pro_feature3 = getString(R.string.pro_feature_3);
        String pro_feature4 = getString(R.string.pro_feature_4);
        String pro_feature5 = getString(R.string.pro_feature_5);

        // Finds the greatest length among the five feature strings. Example: lengths 10, 14, 14,
        // 8, 12 give a length of 14.
        int length = 0;
        if (pro_feature1.length() > 0)
            length = pro_feature1.length();
        if (length < pro_feature2.length())
            length = pro_feature2.length();
        if (length < pro_feature3.length())
            length = pro_feature3.length();
        if (length < pro_feature4.length())
            length = pro_feature4.length();
        if (length < pro_feature5.length())
            length = pro_feature5.length();


        // The chain picks the first string whose length equals the maximum, so ties go to the
        // lower number. With lengths 10, 14, 14, 8, 12, feature 2 is chosen over feature 3. Every
        // title view gets that same text.
        if (length == pro_feature1.length()) {
            tvTitle6.setText(R.string.pro_feature_1);
            tvTitle5.setText(R.string.pro_feature_1);
            tvTitle9.setText(R.string.pro_feature_1);
            tvTitle2.setText(R.string.pro_feature_1);
            tvTitle12.setText(R.string.pro_feature_1);
        } else if (length == pro_feature2.length()) {
            tvTitle6.setText(R.string.pro_feature_2);
            tvTitle5.setText(R.string.pro_feature_2);
            tvTitle9.setText(R.string.pro_feature_2);
            tvTitle2.setText(R.string.pro_feature_2);
            tvTitle12.setText(R.string.pro_feature_2);
        } else if (length == pro_feature3.length()) {
            tvTitle6.setText(R.string.pro_feature_3);
            tvTitle5.setText(R.string.pro_feature_3);
            tvTitle9.setText(R.string.pro_feature_3);
            tvTitle2.setText(R.string.pro_feature_3);
            tvTitle12.setText(R.string.pro_feature_3);
        } else if (length == pro_feature4.length()) {
            tvTitle6.setText(R.string.pro_feature_4);
            tvTitle5.setText(R.string.pro_feature_4);
            tvTitle9.setText(R.string.pro_feature_4);
            tvTitle2.setText(R.string.pro_feature_4);
            tvTitle12.setText(R.string.pro_feature_4);
        } else if (length == pro_feature5.length()) {
            tvTitle6.setText(R.string.pro_feature_5);
            tvTitle5.setText(R.string.pro_feature_5);
            tvTitle9.setText(R.string.pro_feature_5);
            tvTitle2.setText(R.string.pro_feature_5);
            tvTitle12.setText(R.string.pro_feature_5);
        }

        String pro_year = getString(R.string.subs_year);
        String pro_month = getString(R.string.subs_month);
        String pro_one_time = getString(R.string.one_time);

        String sub_key_six_month = getString(R.string.subs_six_month);
        String sub_key_three_month = getString(R.string.subs_three_month);
        String sub_key_week = getString(R.string.subs_week);

        // Does the same maximum search over the six plan labels, in this order: six months, three
        // months, year, month, one time, week. An empty string never changes the result, because
        // length_sub starts at 0.
        int length_sub = 0;
        if (sub_key_six_month.length() > 0)
            length_sub = sub_key_six_month.length();
        if (length_sub < sub_key_three_month.length())
            length_sub = sub_key_three_month.length();
        if (length_sub < pro_year.length())
            length_sub = pro_year.length();
        if (length_sub < pro_month.length())
            length_sub = pro_month.length();
        if (length_sub < pro_one_time.length())
            length_sub = pro_one_time.length();
        if (length_sub < sub_key_week.length())
            length_sub = sub_key_week.length();

        // Ties go to the earlier label in the order above. Example: six months and year both have
        // length 8 and nothing is longer, so all six label views show the six-month text.
        if (length_sub == sub_key_six_month.length()) {
            tvSubMonth4.setText(R.string.subs_six_month);
            tvSubMonth1.setText(R.string.subs_six_month);
            tvSubMonth2.setText(R.string.subs_six_month);
            tvSubMonth3.setText(R.string.subs_six_month);
            tvSubMonth5.setText(R.string.subs_six_month);
            tvSubWeek.setText(R.string.subs_six_month);
        } else if (length_sub == sub_key_three_month.length()) {
            tvSubMonth4.setText(R.string.subs_three_month);
            tvSubMonth1.setText(R.string.subs_three_month);
            tvSubMonth2.setText(R.string.subs_three_month);
            tvSubMonth3.setText(R.string.subs_three_month);
            tvSubMonth5.setText(R.string.subs_three_month);
            tvSubWeek.setText(R.string.subs_three_month);
        } else if (length_sub == pro_year.length()) {
            tvSubMonth4.setText(R.string.subs_year);
            tvSubMonth1.setText(R.string.subs_year);
            tvSubMonth2.setText(R.string.subs_year);
            tvSubMonth3.setText(R.string.subs_year);
            tvSubMonth5.setText(R.string.subs_year);
            tvSubWeek.setText(R.string.subs_year);
        } else if (length_sub == pro_month.length()) {
            tvSubMonth4.setText(R.string.subs_month);
            tvSubMonth1.setText(R.string.subs_month);
            tvSubMonth2.setText(R.string.subs_month);
            tvSubMonth3.setText(R.string.subs_month);
            tvSubMonth5.setText(R.string.subs_month);
            tvSubWeek.setText(R.string.subs_month);
        } else if (length_sub == pro_one_time.length()) {
            tvSubMonth4.setText(R.string.one_time);
            tvSubMonth1.setText(R.string.one_time);
            tvSubMonth2.setText(R.string.one_time);
            tvSubMonth5.setText(R.string.one_time);
            tvSubMonth3.setText(R.string.one_time);
            tvSubWeek.setText(R.string.one_time);
        } else if (length_sub == sub_key_week.length()) {
            tvSubMonth4.setText(R.string.subs_week);
            tvSubMonth1.setText(R.string.subs_week);
            tvSubMonth2.setText(R.string.subs_week);
            tvSubMonth5.setText(R.string.subs_week);
            tvSubMonth3.setText(R.string.subs_week);
            tvSubWeek.setText(R.string.subs_week);
        }


        // The extras are read after the labels are set. They affect only the close button and the
        // back key.
        anim = getIntent().getBooleanExtra("from_home", false);
        from_sign = getIntent().getBooleanExtra("from_sign", false);
        if (anim) {
            // The fade-in runs for 3000 ms, set after loading so it overrides the duration defined
            // in the resource.
            animClose = AnimationUtils.loadAnimation(InAppActivity.this, R.anim.welcome_fade_in);
            animClose.setDuration(3000);
            btn_close.startAnimation(animClose);
            // The listener is attached right after startAnimation. The animation does not run
            // until the next frame, so onAnimationEnd still fires and shows the button.
            animClose.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn_close.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            btn_close.setVisibility(View.VISIBLE);
        }

        // Both branches finish the activity. The from_sign branch also calls
        // AdDisplayManager.getInstance() after finish().
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from_sign) {
                    finish();
                    AdDisplayManager.getInstance();
                } else {
                    finish();
                }
            }
        });
        rltTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buyPro gets true for the five recurring plans and false only for the one-time
                // pro key below.
                buyPro(getString(R.string.sub_key_year), true);
            }
        });

        findViewById(R.id.submonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyPro(getString(R.string.sub_key_month), true);
            }
        });
        findViewById(R.id.subthreemonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyPro(getString(R.string.sub_key_three_month), true);
            }
        });
        findViewById(R.id.subsixmonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyPro(getString(R.string.sub_key_six_month), true);
            }
        });
        findViewById(R.id.subweek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyPro(getString(R.string.sub_key_week), true);
            }
        });
        rltOneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one-time purchase uses pro_key, and its price text below shows only the
                // "_price" value, with no offer line.
                buyPro(getString(R.string.pro_key), false);
            }
        });

        ((TextView) findViewById(R.id.tvTrialPrice)).setText(getString(R.string.start_free_trial) + " " +
                AdPrefs.getString(getString(R.string.sub_key_year) + "_price_offer", "0$")
                + "\n" + getString(R.string.try_free) + " " + AdPrefs.getString(getString(R.string.sub_key_year) + "_price", "14.99$"));
        ((TextView) findViewById(R.id.tvSubMonthPriceMonth)).setText(getString(R.string.start_free_trial) + " " + AdPrefs.getString(getString(R.string.sub_key_month) + "_price_offer", "0$")
                + "\n" + getString(R.string.try_free) + " " + AdPrefs.getString(getString(R.string.sub_key_month) + "_price", "4.99$"));
        ((TextView) findViewById(R.id.tvSubMonthPriceThree)).setText(getString(R.string.start_free_trial) + " " + AdPrefs.getString(getString(R.string.sub_key_three_month) + "_price_offer", "0$")
                + "\n" + getString(R.string.try_free) + " " + AdPrefs.getString(getString(R.string.sub_key_three_month) + "_price", "6.99$"));
        ((TextView) findViewById(R.id.tvSubMonthPriceSix)).setText(getString(R.string.start_free_trial) + " " + AdPrefs.getString(getString(R.string.sub_key_six_month) + "_price_offer", "0$")
                + "\n" + getString(R.string.try_free) + " " + AdPrefs.getString(getString(R.string.sub_key_six_month) + "_price", "9.99$"));
        ((TextView) findViewById(R.id.tvSubWeekPrice)).setText(getString(R.string.start_free_trial) + " " + AdPrefs.getString(getString(R.string.sub_key_week) + "_price_offer", "0$")
                + "\n" + getString(R.string.try_free) + " " + AdPrefs.getString(getString(R.string.sub_key_week) + "_price", "3.99$"));
        ((TextView) findViewById(R.id.tvOneTimePrice)).setText(AdPrefs.getString(getString(R.string.pro_key) + "_price", "9.99$"));

        AdDisplayManager.getInstance();
        // When disable_trial is true, the auto-renew notice, the sub_auto view and the yearly row
        // are hidden.
        if (!RemoteConfig.getInstance().getBoolean("disable_trial")) {
            findViewById(R.id.tv_auto_renew).setVisibility(View.VISIBLE);
            findViewById(R.id.sub_auto).setVisibility(View.VISIBLE);
            findViewById(R.id.rltTrial).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_auto_renew).setVisibility(View.GONE);
            findViewById(R.id.sub_auto).setVisibility(View.GONE);
            findViewById(R.id.rltTrial).setVisibility(View.GONE);
        }
        // The one-time row and the viewLine divider are shown or hidden together.
        if (RemoteConfig.getInstance().getBoolean("pro_key_enable")) {
            findViewById(R.id.rltOneTime).setVisibility(View.VISIBLE);
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rltOneTime).setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }
        // Each plan row follows its own "_enable" flag, independent of the others.
        if (RemoteConfig.getInstance().getBoolean("sub_key_week_enable")) {
            findViewById(R.id.subweek).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subweek).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_month_enable")) {
            findViewById(R.id.submonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submonth).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_three_month_enable")) {
            findViewById(R.id.subthreemonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subthreemonth).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_six_month_enable")) {
            findViewById(R.id.subsixmonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subsixmonth).setVisibility(View.GONE);
        }
        // This flag runs after disable_trial and sets rltTrial again, so it decides that row.
        // Example: disable_trial false but sub_key_year_enable false leaves the row hidden.
        if (RemoteConfig.getInstance().getBoolean("sub_key_year_enable")) {
            findViewById(R.id.rltTrial).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rltTrial).setVisibility(View.GONE);
        }
        // Called last, after every view, listener and visibility flag has been set.
        checkIAPProversion();
    }
}
