/*
 * Holds the compressed-file list for CompressedActivity. getCompresseds loads from FileManager on
 * the io scheduler, keeps the full result in listCompressed and posts it to
 * listCompressedLiveData. searchCompressed waits 300 ms and then posts either the full list or a
 * name-filtered subset, so the LiveData holds the shown list while listCompressed stays the
 * unfiltered source. Every subscription is kept in compositeDisposable.
 */
package com.velvatra.cloudexplorer.screen.compressed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.utils.FileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CompressedViewModel extends BaseViewModel {

    public final MutableLiveData<List<Compressed>> listCompressedLiveData;
    /**
     * Unfiltered source for search; CompressedActivity.removeItem also removes entries from it
     * directly.
     */
    public final List<Compressed> listCompressed;
    /**
     * The most recent pending search, kept so the next search can cancel it.
     */
    private Disposable searchDisposable;

    public CompressedViewModel(@NonNull Application application) {
        super(application);
        listCompressedLiveData = new MutableLiveData<>();
        listCompressed = new ArrayList<>();
    }

    /**
     * Loads the compressed files. beginLoading shows loading on subscribe, loading is hidden when
     * the load ends, updateCompressedList stores the result and errors go to onError. The
     * subscription is kept in compositeDisposable.
     */
    public void getCompresseds() {
        compositeDisposable.add(FileManager.getListCompressed(getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::beginLoading)
                .doFinally(this::hideLoading)
                .doOnError(this::onError)
                .subscribe(this::updateCompressedList, throwable -> { }));
    }

    public void beginLoading(Disposable disposable) throws Throwable {
        showLoading();
    }

    /**
     * The raw List is cast unchecked to List<Compressed>, and the same object is both copied into
     * listCompressed and posted.
     */
    private void updateCompressedList(List list) throws Throwable {
        listCompressed.clear();
        listCompressed.addAll((List<Compressed>) list);
        listCompressedLiveData.postValue((List<Compressed>) list);
    }

    // Filters by name once the timer fires; the earlier search subscription is removed before the new one is kept.
    public void searchCompressed(final String value) {
        // Removing the old subscription from compositeDisposable disposes it, so typing "ab" and
        // then "abc" within 300 ms runs only the "abc" filter.
        Disposable subscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    List<Compressed> searchList = new ArrayList<>();
                    if (TextUtils.isEmpty(value)) {
                        // An empty or null query posts the listCompressed object itself, not a
                        // copy.
                        listCompressedLiveData.postValue(listCompressed);
                    } else {
                        for (int i = 0; i < listCompressed.size(); i++) {
                            // Matching is a case-insensitive substring test on the name, so "ZIP"
                            // matches "backup.zip".
                            if (listCompressed.get(i).getName().toLowerCase().contains(value.toLowerCase())) {
                                searchList.add(listCompressed.get(i));
                            }
                        }
                        listCompressedLiveData.postValue(searchList);
                    }
                });
        if (searchDisposable != null) {
            compositeDisposable.remove(searchDisposable);
        }
        searchDisposable = subscription;
        compositeDisposable.add(subscription);
    }
}
