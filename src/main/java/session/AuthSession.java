package session;

import com.microsoft.identity.client.IAuthenticationResult;

/** The OneDrive sign-in result, kept while the app runs. */
public final class AuthSession {
    private static final AuthSession INSTANCE = new AuthSession();
    public IAuthenticationResult authResult;

    public static AuthSession getInstance() {
        return INSTANCE;
    }
}
