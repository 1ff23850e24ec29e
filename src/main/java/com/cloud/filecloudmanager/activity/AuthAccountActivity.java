package com.cloud.filecloudmanager.activity;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.auth.callbacks.AccountLoadCallback;
import app.auth.callbacks.BaseActivity2;
import app.auth.callbacks.TargetHandler;
import app.crypto.seed.DialogOkListener;
import databinding.ActivityAuthAccountBinding;

import com.applovin.impl.sy;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.dropbox.core.android.AuthActivity;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import session.DropboxSessionHelper;
import signin.GoogleSignInClient;
import signin.GoogleSignInResult;

import signinhelper.GoogleSignIn;
import signinhelper.GoogleSignInStore;

import prefs.PassCodeHasher;

import apihelper.AccountHelper;
import apihelper.ApiExceptionHelper;

import logging.GoogleSignInStatusHolder;

/**
 * Starts sign-in for the provider named by the launching intent's action: Google Drive and
 * OneDrive from initView, Dropbox from onResume. Each path first finishes with a network_error
 * toast when there is no connection.
 */
public class AuthAccountActivity extends BaseActivity2 {
    public static final String[] SCOPES = new String[]{"Files.Read", "Files.ReadWrite"};
    /**
     * Starts true so the first resume with no stored token launches the Dropbox auth screen. It is
     * cleared before launching, so the next resume treats a missing token as a failed or cancelled
     * link and finishes.
     */
    public boolean dropboxLinkPending = true;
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
            Scope scope = new Scope(1, "https://www.googleapis.com/auth/drive");
            Scope mScope = new Scope(1, "email");
            GoogleSignInStore store = GoogleSignInStore.getInstance(getApplicationContext());
            GoogleSignInAccount savedAccount;
            // The stored account is read under the store's own lock, so the reference is taken
            // consistently with other code that locks the same store.
            synchronized (store) {
                savedAccount = store.account;
            }
            Scope[] scopes = {scope, mScope};
            HashSet<Scope> scopeSet = new HashSet<>();
            HashMap<Integer, GoogleSignInOptionsExtensionParcelable> extensions = new HashMap<>();
            // The HashSet collapses duplicates, so adding scopes[0] and then the whole array still
            // leaves exactly the two scopes.
            scopeSet.add(scopes[0]);
            scopeSet.addAll(Arrays.asList(scopes));
            Account account;
            // Only a saved account with a non-empty f becomes a "com.google" Account passed into
            // the options; otherwise the options carry no account.
            if (savedAccount != null && !TextUtils.isEmpty(savedAccount.f)) {
                String accountName = savedAccount.f;
                AccountHelper.checkNotNull(accountName);
                AccountHelper.checkNotEmpty(accountName);
                account = new Account(accountName, "com.google");
            } else {
                account = null;
            }
            // When the set holds GoogleSignInOptions.q, GoogleSignInOptions.p is removed, so the
            // two are never requested together.
            if (scopeSet.contains(GoogleSignInOptions.q)) {
                Scope scopeToRemove = GoogleSignInOptions.p;
                if (scopeSet.contains(scopeToRemove)) {
                    scopeSet.remove(scopeToRemove);
                }
            }
            ArrayList<Scope> scopeList = new ArrayList<>(scopeSet);
            GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, scopeList, account, false, false, false,
                    null, null, extensions, null);
            GoogleSignInClient client = new GoogleSignInClient(this, signInOptions);
            Context clientContext = client.context;
            // A mode of 0 aborts here with a NullPointerException, because throw null throws one.
            int mode = client.getImplementationMode();
            int modeIndex = mode - 1;
            if (mode == 0) {
                throw null;
            }
            // Choose the sign-in intent that matches the available sign-in implementation
            Intent intent;
            // modeIndex is mode - 1. Mode 3 gets the APPAUTH_SIGN_IN action, mode 4 the plain
            // intent, and any other mode the NO_IMPL action.
            if (modeIndex != 2) {
                if (modeIndex != 3) {
                    GoogleSignInOptions options = client.options;
                    GoogleSignIn.logger.log("getNoImplementationSignInIntent()");
                    intent = GoogleSignIn.createSignInIntent(clientContext, options);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                } else {
                    intent = GoogleSignIn.createSignInIntent(clientContext, client.options);
                }
            } else {
                GoogleSignInOptions options = client.options;
                GoogleSignIn.logger.log("getFallbackSignInIntent()");
                intent = GoogleSignIn.createSignInIntent(clientContext, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            }
            // Request code 111 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 111);
        } else if (provider.equals("one drive")) {
            // The single-account client is built from R.raw.auth_config_single_account. Creation
            // failure shows the MSAL message and closes the screen.
            PublicClientApplication.createSingleAccountPublicClientApplication(getApplicationContext(),
                    R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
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
        // The action string selects the provider ("google drive", "one drive" or "dropbox"). It
        // replaces the default before the superclass onCreate runs.
        if (getIntent() != null) {
            provider = getIntent().getAction();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean schemeVerified = false;
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (!isConnected) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        if (provider.equals("dropbox")) {
            // The session is cleared on every resume after the first auth launch, before the
            // stored token is checked.
            if (!dropboxLinkPending) {
                DropboxSessionHelper.getInstance(this).clearSession();
            }
            String accessToken = PassCodeHasher.getString("dropbox token");
            if (TextUtils.isEmpty(accessToken)) {
                // With no token, only the first resume starts the link flow. A later resume means
                // linking did not produce a token, so the screen closes.
                if (dropboxLinkPending) {
                    dropboxLinkPending = false;
                    Context context = (Context) DropboxSessionHelper.getInstance(this).context;
                    Object authActivityState = AuthActivity.p;
                    // Make sure exactly this app handles the Dropbox callback URI scheme
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("db-YOUR_APP_KEY://1/connect"));
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
                    // Zero handlers means the manifest lacks the callback scheme. This is a setup
                    // error and is thrown, not shown to the user.
                    if (list == null || list.size() == 0) {
                        throw new IllegalStateException(new StringBuilder("URI scheme in your app's manifest is not set up correctly. You should have a ")
                                .append(AuthActivity.class.getName()).append(" with the scheme: ")
                                .append("db-YOUR_APP_KEY").toString());
                    }
                    // More than one handler means another app also claims the scheme. The user is
                    // warned and the auth screen is never started.
                    if (list.size() > 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Security alert");
                        builder.setMessage("Another app on your phone may be trying to pose as the app you are currently using. The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. Please contact support@dropbox.com.");
                        builder.setPositiveButton("OK", new DialogOkListener());
                        builder.show();
                    } else {
                        // A single handler must belong to this package, or an
                        // IllegalStateException is thrown. Only this case sets schemeVerified.
                        ResolveInfo info = list.get(0);
                        if (info == null || info.activityInfo == null
                                || !context.getPackageName().equals(info.activityInfo.packageName)) {
                            throw new IllegalStateException(new StringBuilder("There must be a ")
                                    .append(AuthActivity.class.getName())
                                    .append(" within your app's package registered for your URI scheme (")
                                    .append("db-YOUR_APP_KEY")
                                    .append("). However, it appears that an activity in a different package is registered for that scheme instead. If you have multiple apps that all want to use the same accesstoken pair, designate one of them to do authentication and have the other apps launch it and then retrieve the token pair from it.")
                                    .toString());
                        }
                        schemeVerified = true;
                    }
                    if (schemeVerified) {
                        AuthActivity.c("YOUR_APP_KEY", "www.dropbox.com", "1", null);
                        Intent authIntent = new Intent(context, AuthActivity.class);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK on Android.
                        if (!(context instanceof Activity)) {
                            authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(authIntent);
                    }
                } else {
                    finish();
                }
            } else {
                // A stored token skips linking and opens the Dropbox browser directly.
                startActivity(new Intent(this, DropboxActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            // A cancelled sign-in or missing result data counts as failure: a login_fail toast,
            // then finish.
            if (resultCode == Activity.RESULT_OK && data != null) {
                GoogleSignInStatusHolder statusHolder = GoogleSignIn.logger;
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                GoogleSignInResult result;
                // With no account in the result, the returned status is used, or Status.j if none
                // came back. An account always pairs with Status.h.
                if (signInAccount == null) {
                    result = new GoogleSignInResult(null, status == null ? Status.j : status);
                } else {
                    result = new GoogleSignInResult(signInAccount, Status.h);
                }
                GoogleSignInAccount resultAccount = result.account;
                // The task succeeds only when the status passes g() and an account is present;
                // otherwise it fails with an exception built from the status.
                Task<GoogleSignInAccount> task = result.status.g() && resultAccount != null
                        ? Tasks.forResult(resultAccount)
                        : Tasks.forException(ApiExceptionHelper.fromStatus(result.status));
                task.addOnSuccessListener(new TargetHandler(this)
                ).addOnFailureListener(new sy(this, 2));
            } else {
                toast(getString(R.string.login_fail));
                finish();
            }
        }
        // super is called for every request code, including 111.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final ViewBinding viewBinding() {
        // Inflated without a parent; the root view must be a ConstraintLayout or the cast throws.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_auth_account, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityAuthAccountBinding((ConstraintLayout) view);
    }

}
