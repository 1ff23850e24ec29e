/*
 * Signs the user in to one cloud provider, chosen by the launching intent's action, which onCreate
 * copies into provider before calling super.onCreate. Both initView and onResume first close the
 * screen with a network-error toast when no connected network is active. For Google Drive,
 * initView starts the sign-in screen with request code 111, and onActivityResult hands a
 * successful account to TargetHandler. For OneDrive, it builds a single-account MSAL client and
 * passes it to AccountLoadCallback. The Dropbox flow runs entirely in onResume, driven by
 * dropboxLinkPending and the token saved in AppPrefs.
 */
package com.cloud.filecloudmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.callbacks.AccountLoadCallback;
import app.auth.callbacks.BaseActivity2;
import app.auth.callbacks.TargetHandler;
import databinding.ActivityAuthAccountBinding;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;


import dropbox.DropboxClientFactory;


import prefs.AppPrefs;



public class AuthAccountActivity extends BaseActivity2<ActivityAuthAccountBinding> {
    public static final String[] SCOPES = new String[]{"Files.Read", "Files.ReadWrite"};
    /**
     * Stays true until the Dropbox auth screen has been launched once. After that, each resume
     * clears the client session, and a resume that finds no token closes the screen instead of
     * launching the auth screen again.
     */
    public boolean dropboxLinkPending = true;
    /**
     * Compared as a plain string with "google drive", "one drive" and "dropbox". Any other value
     * leaves initView and onResume doing nothing beyond the network check.
     */
    public String provider = "google drive";

    @Override
    public final void initView() {
        super.initView();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        if (provider.equals("google drive")) {
            // Asks for the email and the full Drive scope, so the returned account can be used to
            // reach the user's Drive files.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().requestScopes(new Scope("https://www.googleapis.com/auth/drive")).build();
            Intent intent = GoogleSignIn.getClient(this, signInOptions).getSignInIntent();
            // The request code 111 is matched in onActivityResult.
            startActivityForResult(intent, 111);
        } else if (provider.equals("one drive")) {
            // The client is configured from a raw JSON resource. Creation is asynchronous, so the
            // account lookup happens inside the callback.
            PublicClientApplication.createSingleAccountPublicClientApplication(getApplicationContext(),
                    R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
                            // AccountLoadCallback receives both this activity and the client, so
                            // it can carry sign-in on from this screen.
                            application.getCurrentAccountAsync(
                                    new AccountLoadCallback(AuthAccountActivity.this, application));
                        }

                        @Override
                        public void onError(MsalException exception) {
                            toast(exception.getMessage());
                            finish();
                        }
                    });
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so provider already holds the requested value for anything
        // the base class runs during creation.
        if (getIntent() != null) {
            provider = getIntent().getAction();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked again on every resume, including the return from the Dropbox auth screen,
        // because the network may have dropped in the meantime.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (!isConnected) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        if (provider.equals("dropbox")) {
            if (!dropboxLinkPending) {
                // Drops the factory's current session before the token is read again below.
                DropboxClientFactory.clearSession();
            }
            // The auth screen leaves its token in its result; it is kept for the next visits.
            if (!TextUtils.isEmpty(Auth.getOAuth2Token())) {
                AppPrefs.putString("dropbox token", Auth.getOAuth2Token());
                // Clearing the auth result stops the same token from being read and stored again
                // on a later resume.
                AuthActivity.result = null;
            }
            // Example trace. On the first resume with nothing stored, the flag is set to false and
            // the auth screen starts. On returning with a token, the session is cleared, the token
            // is stored, DropboxActivity opens and this screen closes. On returning without a
            // token (sign-in cancelled), the screen just closes.
            String accessToken = AppPrefs.getString("dropbox token");
            if (TextUtils.isEmpty(accessToken)) {
                if (dropboxLinkPending) {
                    dropboxLinkPending = false;
                    // Checks that exactly this app handles the db-<key> callback scheme, then starts
                    // the Dropbox auth screen.
                    Auth.startOAuth2Authentication(this, "YOUR_APP_KEY");
                } else {
                    finish();
                }
            } else {
                startActivity(new Intent(this, DropboxActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // TargetHandler receives the account on success. A failed task, a cancelled result
                // or null data all show the login-failed toast and close the screen.
                GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(new TargetHandler(this)
                ).addOnFailureListener(e -> {
                    toast(getString(R.string.login_fail));
                    finish();
                });
            } else {
                toast(getString(R.string.login_fail));
                finish();
            }
        }
        // Passed on for every request code, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final ActivityAuthAccountBinding viewBinding() {
        // Inflated without a parent. The root must be a ConstraintLayout for the cast below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_auth_account, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityAuthAccountBinding((ConstraintLayout) view);
    }

}
