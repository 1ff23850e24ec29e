/*
 * Handles the lookup of the single signed-in MSAL account. With no account it starts an
 * interactive sign-in. With an account it tries a silent token fetch for that account's authority,
 * and asks interactively only if the silent fetch fails. Every success path stores the result in
 * the shared AuthSession singleton before starting OneDriveActivity, which leaves the current
 * activity open. Every cancel or error path shows a toast and finishes the activity.
 */
package app.auth.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import session.AuthSession;

/**
 * Signs in when no account is loaded; otherwise gets a token silently and falls back to an
 * interactive token request.
 */
public final class AccountLoadCallback implements ISingleAccountPublicClientApplication.CurrentAccountCallback {

  /**
   * Serves as the host for interactive sign-in and token requests, and as the place where toasts
   * are shown and the screen is finished.
   */
  public final AuthAccountActivity activity;
  public final ISingleAccountPublicClientApplication application;

  public AccountLoadCallback(
      AuthAccountActivity activity, ISingleAccountPublicClientApplication application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public final void onAccountLoaded(@Nullable IAccount account) {
    // A null account means there is no cached sign-in, so the user must sign in with the shared
    // SCOPES.
    if (account == null) {
      application.signIn(activity, null, AuthAccountActivity.SCOPES, new AuthenticationCallback() {
        @Override
        public final void onCancel() {
          activity.toast(activity.getString(R.string.user_cancel_signin));
          activity.finish();
        }

        @Override
        public final void onError(MsalException error) {
          activity.toast(error.getMessage());
          activity.finish();
        }

        @Override
        public final void onSuccess(final IAuthenticationResult result) {
          // The result is stored before OneDriveActivity starts, so that the token is already in
          // the session when that screen opens.
          AuthSession.getInstance().authResult = result;
          OneDriveActivity.start(activity);
        }
      });
    } else {
      // The silent fetch uses the same SCOPES as sign-in and the authority of the loaded account.
      application.acquireTokenSilentAsync(
              AuthAccountActivity.SCOPES,
              account.getAuthority(),
          new SilentAuthenticationCallback() {
            @Override
            public final void onError(MsalException error) {
              // Any silent failure, whatever its kind, falls back to an interactive token request
              // with the same scopes and the same cancel, error and success handling as sign-in.
              application.acquireToken(
                  activity,
                      AuthAccountActivity.SCOPES,
                  new AuthenticationCallback() {
                    @Override
                    public final void onCancel() {
                      activity.toast(activity.getString(R.string.user_cancel_signin));
                      activity.finish();
                    }

                    @Override
                    public final void onError(MsalException error) {
                      activity.toast(error.getMessage());
                      activity.finish();
                    }

                    @Override
                    public final void onSuccess(final IAuthenticationResult result) {
                      AuthSession.getInstance().authResult = result;
                      OneDriveActivity.start(activity);
                    }
                  });
            }

            @Override
            public final void onSuccess(final IAuthenticationResult result) {
              AuthSession.getInstance().authResult = result;
              OneDriveActivity.start(activity);
            }
          });
    }
  }

  /**
   * If the account cannot be loaded at all, the screen ends after the error message is shown.
   */
  @Override
  public final void onError(@NonNull MsalException exception) {
    activity.toast(exception.getMessage());
    activity.finish();
  }

  /**
   * Account changes are ignored; only the initial load drives the flow.
   */
  @Override
  public final void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {}
}
