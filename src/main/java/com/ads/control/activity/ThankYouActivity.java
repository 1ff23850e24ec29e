/*
 * Shows a full-screen goodbye screen in which two views slide in from the bottom, the second using
 * the delayed variant of the animation, and then closes itself three seconds after creation;
 * onDestroy asks the runtime for a garbage collection.
 */
package com.ads.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velvatra.cloudexplorer.R;

public class ThankYouActivity extends BaseAdsActivity {

    public ThankYouActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestFullScreen();
        this.setContentView(R.layout.ads_act_goodbye);
        Animation thankYouAnim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation thankYou2Anim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);

        View thankYou1Tv = this.findViewById(R.id.tv_thankyou_container);
        thankYou1Tv.startAnimation(thankYouAnim);
        View thankYou2Tv = this.findViewById(R.id.tv_thankyou_2);
        thankYou2Tv.startAnimation(thankYou2Anim);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Posted with a 3000 ms delay on the looper of the thread running onCreate, so the
                // screen finishes by itself without user input.
                ThankYouActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
