// Stand-in for Google Play services auth (play-services-auth-base): the token error GoogleAccountCredential catches.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
