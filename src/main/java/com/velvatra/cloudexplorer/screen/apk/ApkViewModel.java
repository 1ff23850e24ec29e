/*
 * Loads the APK list through FileManager off the main thread, keeps it in listApk and publishes it
 * through listApkLiveData. searchApk filters that kept list by name after a 300 ms pause, and a
 * newer search cancels a pending one. The activity observes the LiveData and also edits listApk
 * directly when it removes items.
 */
package com.velvatra.cloudexplorer.screen.apk;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.utils.FileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ApkViewModel extends BaseViewModel {

    public final MutableLiveData<List<Apk>> listApkLiveData = new MutableLiveData<>();
    /**
     * This is the unfiltered list that searchApk filters. onApksLoaded replaces its contents on
     * each load, and the activity removes entries from it.
     */
    public final List<Apk> listApk = new ArrayList<>();

    private Disposable searchDisposable;

    public ApkViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * doFinally hides the loader on success, on error and on disposal, which pairs it with the
     * showLoading in onLoadingStarted.
     */
    public void getApks() {
        // Loads the APK list in the background and delivers it on the main thread
        // The error reaches onError through doOnError, so the subscriber's error consumer is empty.
        compositeDisposable.add(FileManager.getListApk(getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoadingStarted)
                .doFinally(this::hideLoading)
                .doOnError(this::onError)
                .subscribe(this::onApksLoaded, throwable -> { }));
    }

    public void searchApk(String text) {
        // Each call starts a 300 ms timer. Typing "ca" then "cam" within that time disposes the
        // first timer, so only the "cam" filter runs.
        Disposable observer = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    List<Apk> list = new ArrayList<>();
                    if (TextUtils.isEmpty(text)) {
                        // An empty or null query posts listApk itself, not a copy, so observers
                        // receive the same instance that later loads clear and refill.
                        listApkLiveData.postValue(listApk);
                        return;
                    }
                    for (int i = 0; i < listApk.size(); i++) {
                        // The match is a case-insensitive substring test, so "cam" matches
                        // "Camera".
                        if (listApk.get(i).getName().toLowerCase().contains(text.toLowerCase()))
                            list.add(listApk.get(i));
                    }
                    listApkLiveData.postValue(list);
                });
        // CompositeDisposable.remove also disposes the previous timer, and that is what cancels a
        // still-pending search.
        if (searchDisposable != null) compositeDisposable.remove(searchDisposable);
        searchDisposable = observer;
        compositeDisposable.add(observer);
    }

    public void onLoadingStarted(Disposable disposable) throws Throwable {
        showLoading();
    }

    public void onApksLoaded(List<Apk> list) throws Throwable {
        listApk.clear();
        listApk.addAll(list);
        listApkLiveData.postValue(list);
    }
}
