/*
 * A brief full-screen goodbye screen. It applies the window settings before inflating the layout,
 * plays an entry animation on each of its two views and finishes itself 3000 ms later, with no
 * user input needed. Leaving the screen triggers a garbage-collection request.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.velvatra.cloudexplorer.R;

public class ThankYouActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullScreen();
        setContentView(R.layout.act_goodbye);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);
        findViewById(R.id.tv_thankyou_container).startAnimation(animation1);
        findViewById(R.id.tv_thankyou_2).startAnimation(animation2);
        // Handler() binds to the looper of the current thread, here the main thread, so finish()
        // runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void requestFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The bitwise AND keeps only the bits set in the mask, so this can clear window flags but
        // never add any.
        lp.flags &= -67108865;
        window.setAttributes(lp);
        // show full screen
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // The screen is locked to portrait and the status bar made transparent, so the full-screen
        // layout draws behind it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
