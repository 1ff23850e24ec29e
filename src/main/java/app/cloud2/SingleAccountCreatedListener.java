/*
 * Receives the single-account client created when the sign-out dialog is confirmed and signs its
 * account out on an io thread, with loadingState true during the call. The subscription joins the
 * view model's disposables, so clearing the view model disposes it. A creation failure reaches
 * onError, which leaves every state unchanged.
 */
package app.cloud2;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SingleAccountCreatedListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    public final OneDriveViewModel viewModel;

    public SingleAccountCreatedListener(OneDriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        // fromAction lets the blocking signOut run on the io scheduler; a failure is only printed
        // and loadingState still returns to false.
        viewModel.disposables.add(Completable.fromAction(application::signOut)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> viewModel.loadingState.postValue(true))
                .doFinally(() -> viewModel.loadingState.postValue(false))
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    @Override
    public final void onError(MsalException exception) {

    }
}
