/*
 * A PIN-entry screen that compares what the user types with a passcode the caller supplies. Digit
 * buttons append to the pin view. Once the view holds as many characters as its item count, the
 * text is checked. On a match, the screen either opens the main screen (when started with the
 * launcher-home flag) or returns the entered pin as its result, then finishes. On a mismatch, it
 * clears the pin and shows an error toast. The static start methods build the intent and forward a
 * successful result to the caller's callback.
 */
package com.velvatra.cloudexplorer.screen.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.base.BaseActivitySplash;
import com.velvatra.cloudexplorer.databinding.ActivityPasscodeBinding;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.screen.main.MainActivity;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.utils.Toolbox;

import callback.ResultCallback;
import prefs.AppPrefs;

public class PassCodeActivity extends BaseActivity<ActivityPasscodeBinding> {
    private static final String KEY_PASSCODE = "key passcode";
    public static final String RESULT_PASSCODE = "result passcode";
    private static final String KEY_LAUNCHER_HOME = "key launcher home";
    /**
     * Overwritten in initView by the intent extra; getStringExtra yields null when the caller put
     * none.
     */
    private String keyPassCode = "";
    /**
     * Chooses what a correct pin leads to: true opens MainActivity, false returns the pin to the
     * caller.
     */
    private boolean launcherHome;

    @Override
    public void initView() {
        keyPassCode = getIntent().getStringExtra(KEY_PASSCODE);
        launcherHome = getIntent().getBooleanExtra(KEY_LAUNCHER_HOME, false);
        // The question screen's callback is a Kotlin function type, so this Java lambda has to
        // return a value, and null satisfies the Unit return. The dialog is shown only when a
        // non-empty user id comes back.
        binding.tvForgot.setOnClickListener(v -> QuestionActivity.Companion.start(PassCodeActivity.this, 1, userId -> {
            if (!TextUtils.isEmpty(userId)) {
                DialogSafeBoxPassword questionSafeBoxDialog = new DialogSafeBoxPassword();
                // The dialog's password callback only dismisses it; the path it receives is not
                // used here.
                questionSafeBoxDialog.setPasswordCallBack(path -> questionSafeBoxDialog.dismiss());
                questionSafeBoxDialog.show(this.getSupportFragmentManager());
            }
            return null;
        }));
        binding.imvBack.setOnClickListener(v -> finish());
        binding.tvOne.setOnClickListener(v -> binding.pinView.append("1"));
        binding.tvTwo.setOnClickListener(v -> binding.pinView.append("2"));
        binding.tvThree.setOnClickListener(v -> binding.pinView.append("3"));
        binding.tvFour.setOnClickListener(v -> binding.pinView.append("4"));
        binding.tvFive.setOnClickListener(v -> binding.pinView.append("5"));
        binding.tvSix.setOnClickListener(v -> binding.pinView.append("6"));
        binding.tvSeven.setOnClickListener(v -> binding.pinView.append("7"));
        binding.tvEight.setOnClickListener(v -> binding.pinView.append("8"));
        binding.tvNine.setOnClickListener(v -> binding.pinView.append("9"));
        binding.tvZero.setOnClickListener(v -> binding.pinView.append("0"));
        // Clearing empties the whole pin; there is no single-digit delete.
        binding.imvClear.setOnClickListener(V -> binding.pinView.setText(""));
        binding.pinView.setAnimationEnable(true);
        binding.pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check fires when the length reaches the item count. With four items, the
                // fourth tap triggers it. The setText("") on a wrong pin re-enters this method
                // with length 0, which does not match, so no second check runs.
                if (binding.pinView.getItemCount() == binding.pinView.getText().length()) {
                    checkPassCode(binding.pinView.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The primary status-bar colour set here is put back to white in onDestroy.
        Toolbox.setColorStatusBar(PassCodeActivity.this, getResources().getColor(R.color.color_primary));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toolbox.setColorStatusBar(PassCodeActivity.this, getResources().getColor(R.color.white));

    }

    @Override
    public void initControl() {

    }

    /**
     * Called only from the text watcher, with a full-length pin.
     */
    private void checkPassCode(String passCode) {
        // The stored passcode is decoded before it is compared with the entered pin
        String checkPin = AppPrefs.decode(keyPassCode);
        if (checkPin.equals(passCode)) {
            if (launcherHome) {
                Intent intent = new Intent(PassCodeActivity.this, MainActivity.class);
                // Started through the base class launcher with no result handling, and this screen
                // then finishes below.
                activityLauncher.launch(intent);
            } else {
                Intent intent = new Intent();
                // The pin travels back under RESULT_PASSCODE, the same key the start callbacks
                // read.
                intent.putExtra(RESULT_PASSCODE, passCode);
                setResult(RESULT_OK, intent);
            }
            // Both match branches finish; on the home branch, this screen leaves itself off the
            // back stack behind MainActivity.
            finish();
        } else {
            binding.pinView.setText("");
            toast(getString(R.string.password_error));
        }
    }

    @Override
    public ActivityPasscodeBinding getViewBinding() {
        return ActivityPasscodeBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Shorthand for the overload with launcherHome set to false, so a correct pin returns a
     * result.
     */
    public static void start(BaseAdsActivity activity, String keyPassCode, ResultCallback<String> callback) {
        PassCodeActivity.start(activity, keyPassCode, false, callback);
    }

    public static void start(BaseAdsActivity activity, String keyPassCode, boolean launcherHome, ResultCallback<String> callback) {
        Intent intent = new Intent(activity, PassCodeActivity.class);
        intent.putExtra(KEY_PASSCODE, keyPassCode);
        intent.putExtra(KEY_LAUNCHER_HOME, launcherHome);
        // The launcher used depends on the caller's class. Nothing is launched when the caller is
        // neither type.
        if (activity instanceof BaseActivitySplash) {
            ((BaseActivitySplash) activity).activityLauncher.launchWithCallback(intent, result -> {
                // The callback runs only for RESULT_OK with data, so closing the screen with the
                // back icon or a back press delivers nothing.
                if (result.getResultCode() == RESULT_OK && result.getData() != null && callback != null) {
                    callback.onResult(result.getData().getStringExtra(RESULT_PASSCODE));
                }
            });
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).activityLauncher.launchWithCallback(intent, result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null && callback != null) {
                    callback.onResult(result.getData().getStringExtra(RESULT_PASSCODE));
                }
            });
        }
    }
}
