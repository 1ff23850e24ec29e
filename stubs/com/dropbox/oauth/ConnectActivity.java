// Stand-in for Dropbox's OAuth sign-in page (https://www.dropbox.com/1/connect): it links a local account at once and sends a new token back to the app's db-<app key> scheme.
package com.dropbox.oauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

public class ConnectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri request = getIntent().getData();
        if (request != null && request.getQueryParameter("k") != null && request.getQueryParameter("state") != null) {
            Uri reply = new Uri.Builder().scheme("db-" + request.getQueryParameter("k")).authority("1").path("connect")
                    .appendQueryParameter("oauth_token", "oauth2:")
                    .appendQueryParameter("oauth_token_secret", "local-" + UUID.randomUUID())
                    .appendQueryParameter("uid", "1")
                    .appendQueryParameter("state", request.getQueryParameter("state"))
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, reply));
        }
        finish();
    }
}
