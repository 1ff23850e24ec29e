// Stand-in for Google Sign-In (play-services-auth): the sign-in screen; it signs in the device's Google account, or a local one, and returns it.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        Account account = accounts.length > 0 ? accounts[0] : new Account("me@localhost", "com.google");
        GoogleSignIn.setSignedIn(this, account.name);
        setResult(RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(account))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        finish();
    }
}
