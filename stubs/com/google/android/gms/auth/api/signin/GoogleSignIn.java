// Stand-in for Google Sign-In (play-services-auth): reads the sign-in screen's result and remembers the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String PREFS = "google sign-in";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * Only the email saved by setSignedIn is kept, so this account has no id, name or token,
     * unlike the SDK's stored account.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString("email", null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? null : data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account == null || (status != null && !status.isSuccess())) {
            return Tasks.forException(new ApiException(status == null ? Status.RESULT_INTERNAL_ERROR : status));
        }
        return Tasks.forResult(account);
    }

    static void setSignedIn(Context context, String email) {
        SharedPreferences.Editor editor = prefs(context).edit();
        (email == null ? editor.remove("email") : editor.putString("email", email)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
