/*
 * Shared view model base holding a loading flag and an error stream as SingleLiveData. It also
 * holds a CompositeDisposable that subclasses add Rx subscriptions to, and that is disposed when
 * the view model is cleared.
 */
package com.velvatra.cloudexplorer.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BaseViewModel extends AndroidViewModel {
    public SingleLiveData<Boolean> loadingLiveData = new SingleLiveData<>();
    public SingleLiveData<Throwable> errorLiveData = new SingleLiveData<>();
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showLoading() {
        loadingLiveData.setValue(true);
    }

    public void hideLoading() {
        loadingLiveData.setValue(false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * Publishes the error and ends loading, so a failing call needs no separate hideLoading.
     */
    public void onError(Throwable throwable) {
        errorLiveData.setValue(throwable);
        hideLoading();
    }
}
