// Stand-in for MSAL (com.microsoft.identity.client): a single-account client that signs in a local account and issues local tokens, with no browser or broker.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private final SharedPreferences prefs;
    private final String authority;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, JSONObject config) {
        prefs = context.getSharedPreferences("msal single account", Context.MODE_PRIVATE);
        authority = config.optString("authority", "https://login.microsoftonline.com/common");
    }

    /** Reads the JSON configuration resource (client_id required) and hands the client to the listener. */
    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (config.optString("client_id").isEmpty()) {
                throw new JSONException("client_id missing");
            }
            PublicClientApplication application = new PublicClientApplication(context.getApplicationContext(), config);
            main.post(() -> listener.onCreated(application));
        } catch (IOException | JSONException e) {
            main.post(() -> listener.onError(new MsalException("Invalid configuration: " + e.getMessage())));
        }
    }

    /**
     * Only onAccountLoaded is ever called; onAccountChanged never fires here, unlike MSAL.
     */
    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        IAccount account = account();
        main.post(() -> callback.onAccountLoaded(account));
    }

    /**
     * With no browser step, the login hint (or me@localhost when it is null or empty) becomes the
     * signed-in account at once; MSAL runs an interactive sign-in.
     */
    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        if (account() != null) {
            main.post(() -> callback.onError(new MsalException("An account is already signed in.")));
            return;
        }
        prefs.edit().putString("username", loginHint == null || loginHint.isEmpty() ? "me@localhost" : loginHint)
                .putString("id", UUID.randomUUID().toString()).apply();
        IAuthenticationResult result = result(account());
        main.post(() -> callback.onSuccess(result));
    }

    @Override
    public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
        IAccount account = account();
        if (account == null) {
            signIn(activity, null, scopes, callback);
        } else {
            IAuthenticationResult result = result(account);
            main.post(() -> callback.onSuccess(result));
        }
    }

    /**
     * The scopes and authority arguments are ignored, and every call returns a freshly made random
     * token, where MSAL hands back its cached token while it is valid.
     */
    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        IAccount account = account();
        if (account == null) {
            main.post(() -> callback.onError(new MsalException("No account is signed in.")));
        } else {
            IAuthenticationResult result = result(account);
            main.post(() -> callback.onSuccess(result));
        }
    }

    @Override
    public boolean signOut() {
        return prefs.edit().clear().commit();
    }

    private IAccount account() {
        String username = prefs.getString("username", null);
        String id = prefs.getString("id", null);
        if (username == null) {
            return null;
        }
        return new IAccount() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getUsername() {
                return username;
            }

            @Override
            public String getAuthority() {
                return authority;
            }
        };
    }

    private static IAuthenticationResult result(IAccount account) {
        String token = "local." + UUID.randomUUID();
        return new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return token;
            }

            @Override
            public IAccount getAccount() {
                return account;
            }
        };
    }
}
