/*
 * Keeps the application list for the app manager screens and serves search over it.
 * getListApplication loads apps through FileManager on an io thread, sorts them by the current
 * sort setting, then on the main thread stores a copy in listApplication and posts the list to
 * listApplicationLiveData. searchAppInfo waits 300 ms, then posts either the stored list or the
 * entries whose label contains the keyword. Search works only on the last loaded list, so before
 * any load it finds nothing. The loading state is shown on subscribe and hidden when the load
 * ends.
 */
package com.velvatra.cloudexplorer.screen.appmanager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.entities.application.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AppManagerViewModel extends BaseViewModel {
    /**
     * May carry the full loaded list or a search result, depending on which call posted last.
     */
    public final MutableLiveData<List<AppManager.AppInfo>> listApplicationLiveData = new MutableLiveData<>();
    /**
     * Last full loaded list, used as the base for every search.
     */
    private final List<AppManager.AppInfo> listApplication = new ArrayList<>();
    private Disposable searchDisposable;

    public AppManagerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * doOnError passes errors to onError, and the empty error handler in subscribe keeps them away
     * from RxJava's global error handler.
     */
    public void getListApplication(Context context, AppManager.AppFilter appFilter) {
        // Load in the background, sort, then deliver on the main thread while the loading state is shown
        Disposable observer = FileManager.getListApplication(context, appFilter)
                .subscribeOn(Schedulers.io())
                .map(AppManagerViewModel::sortApplications)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoadingStart)
                .doFinally(this::hideLoading)
                .doOnError(this::onError)
                .subscribe(this::postApplicationList, throwable -> { });
        // The observer is registered in compositeDisposable, which searchAppInfo also adds each
        // search to.
        compositeDisposable.add(observer);
    }

    /**
     * The entries are stored before posting, so a search that runs after this sees the new list;
     * listApplication is this view model's own copy.
     */
    public void postApplicationList(List<AppManager.AppInfo> listApplicationUpdate) throws Throwable {
        listApplication.clear();
        listApplication.addAll(listApplicationUpdate);
        listApplicationLiveData.postValue(listApplicationUpdate);
    }

    /**
     * Sorts the list in place. The comparator reads Toolbox.getSortBy() on every comparison, and a
     * null label, size or updateTime in the chosen column throws.
     */
    private static List<AppManager.AppInfo> sortApplications(List<AppManager.AppInfo> list) {
        Collections.sort(list, (o1, o2) -> {
            SortBy sortByType = Toolbox.getSortBy();
            if (sortByType.getType() == SortBy.Type.ASC)
                switch (sortByType.getColloumType()) {
                    case NAME:
                        return o1.label.compareTo(o2.label);
                    case SIZE:
                        return o1.size.compareTo(o2.size);
                    case LAST_MODIFIED:
                        return o1.updateTime.compareTo(o2.updateTime);
                    default:
                        return o1.label.compareTo(o2.label);
                }
            else
                switch (sortByType.getColloumType()) {
                    case NAME:
                        return o2.label.compareTo(o1.label);
                    case SIZE:
                        return o2.size.compareTo(o1.size);
                    case LAST_MODIFIED:
                        return o2.updateTime.compareTo(o1.updateTime);
                    default:
                        return o2.label.compareTo(o1.label);
                }
        });
        return list;
    }

    public void searchAppInfo(String keyword) {
        // Acts as a debounce: each call removes the previous pending search, and
        // CompositeDisposable.remove also disposes it. For example, "ma" followed by "map" within
        // 300 ms runs only the "map" filter.
        Disposable observer = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    List<AppManager.AppInfo> listTemp = new ArrayList<>();
                    // A null or empty keyword posts the whole stored list itself.
                    if (TextUtils.isEmpty(keyword))
                        listApplicationLiveData.postValue(listApplication);
                    else {
                        for (int i = 0; i < listApplication.size(); i++) {
                            // Case-insensitive substring match using the default locale; "MAP"
                            // matches "City Maps". A null label throws.
                            if (listApplication.get(i).label.toLowerCase().contains(keyword.toLowerCase())) {
                                listTemp.add(listApplication.get(i));
                            }
                        }
                        listApplicationLiveData.postValue(listTemp);
                    }
                });
        // Drop the earlier pending search before tracking the new one
        if (searchDisposable != null)
            compositeDisposable.remove(searchDisposable);
        searchDisposable = observer;
        compositeDisposable.add(observer);
    }

    /**
     * Wraps showLoading so it fits the Consumer<Disposable> that doOnSubscribe expects.
     */
    private void onLoadingStart(Disposable disposable) throws Throwable {
        showLoading();
    }
}
