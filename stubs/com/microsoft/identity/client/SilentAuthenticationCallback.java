// Stand-in for MSAL (com.microsoft.identity.client): result of a silent token request.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {
    void onSuccess(IAuthenticationResult result);

    void onError(MsalException exception);
}
