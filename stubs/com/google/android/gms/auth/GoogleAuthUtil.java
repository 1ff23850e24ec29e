// Stand-in for Google Play services auth (play-services-auth-base): hands out a local OAuth token for a signed-in account, without Play services.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /** One token per account and scope until it is cleared. */
    public static synchronized String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        String key = accountName + " " + scope;
        String token = TOKENS.get(key);
        if (token == null) {
            token = "local." + UUID.randomUUID();
            TOKENS.put(key, token);
        }
        return token;
    }

    public static synchronized void clearToken(Context context, String token) {
        TOKENS.values().remove(token);
    }
}
