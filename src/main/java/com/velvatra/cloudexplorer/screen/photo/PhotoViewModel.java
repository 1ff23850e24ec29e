/*
 * Loads photo buckets, and the photos of one bucket, from FileManager on the io scheduler and
 * hands them to the main thread, where each result is copied into photoBucketList or photoList and
 * posted to its LiveData. Both loads show the loading indicator on subscribe and hide it when they
 * end. searchPhotosBucket filters the cached photoBucketList, so it only finds buckets from the
 * latest getAllPhotosBucket result.
 */
package com.velvatra.cloudexplorer.screen.photo;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Photo;
import com.velvatra.cloudexplorer.model.PhotoBucket;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhotoViewModel extends BaseViewModel {
    /**
     * Receives the full sorted list from getAllPhotosBucket and the filtered lists from
     * searchPhotosBucket alike.
     */
    public final MutableLiveData<List<PhotoBucket>> listPhotosBucketLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Photo>> listPhotosLiveData = new MutableLiveData<>();
    /**
     * Cache of the last full bucket load; searches filter this list, so a narrowed result never
     * narrows the next search.
     */
    private final List<PhotoBucket> photoBucketList = new ArrayList<>();
    /**
     * Timer of the latest pending search, kept so the next call can remove and dispose it.
     */
    private Disposable searchDisposable;
    public final List<Photo> photoList = new ArrayList<>();
    public int currentIndex = 0;

    public ArrayList<String> listPhotoSlideShow = new ArrayList<>();
    /**
     * Element type matches the Pair<String, Integer> items that SlideImageAdapter takes: a load
     * source and a rotation in degrees.
     */
    public ArrayList<Pair<String, Integer>> listItemSlideShow = new ArrayList<>();
    public PhotoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads every bucket, orders it through sortBuckets and passes it to onBucketsLoaded. The
     * observer is registered in compositeDisposable, the same container that searchPhotosBucket
     * clears.
     */
    public void getAllPhotosBucket() {
        CompositeDisposable disposables = this.compositeDisposable;
        Disposable observer = FileManager.getAllPhotoBucket(getApplication())
                .subscribeOn(Schedulers.io())
                .map(PhotoViewModel::sortBuckets)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onBucketsLoadingStarted)
                // hideLoading runs when the load ends and again on an error, pairing with
                // showLoading in onBucketsLoadingStarted.
                .doFinally(this::hideLoading)
                .doOnError(error -> hideLoading())
                .subscribe(this::onBucketsLoaded, error -> { });
        disposables.add(observer);
    }

    /**
     * Same flow as getAllPhotosBucket but with no sort step, so photos arrive in the order
     * FileManager emits them; data selects the bucket.
     */
    public void getListPhotoInBucket(String data) {
        CompositeDisposable disposables = this.compositeDisposable;
        Disposable observer = FileManager.getPhotosInBucket(getApplication(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPhotosLoadingStarted)
                .doFinally(this::hideLoading)
                .doOnError(error -> hideLoading())
                .subscribe(this::onPhotosLoaded, error -> { });
        disposables.add(observer);
    }

    // Compares buckets by the saved sort column and direction
    public static int compareBuckets(PhotoBucket photoBucket, PhotoBucket photoBucket2) {
        // Read on every comparison, so one sort uses whatever setting Toolbox returns while it
        // runs.
        SortBy sortBy = Toolbox.getSortBy();
        // Ascending compares the first bucket against the second; the descending branch below
        // swaps the arguments, e.g. titles "A" and "B" give a negative result here and a positive
        // one there.
        if (sortBy.getType() == SortBy.Type.ASC)
            switch (sortBy.getColloumType()) {
                case NAME:
                    // A null title sorts before any non-null title, and two null titles compare equal.
                    if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                        return photoBucket.getTitle().compareTo(photoBucket2.getTitle());
                    else
                        return nullOrder(photoBucket.getTitle(), photoBucket2.getTitle());
                case LAST_MODIFIED:
                    // A null date sorts before any non-null date, as with titles.
                    if (photoBucket.getLastModified() != null && photoBucket2.getLastModified() != null) {
                        return photoBucket.getLastModified().compareTo(photoBucket2.getLastModified());
                    } else
                        return nullOrder(photoBucket.getLastModified(), photoBucket2.getLastModified());
                case SIZE:
                    // Counts compare as numbers: 3 against 10 gives -1, so the smaller bucket
                    // comes first.
                    return Integer.valueOf(photoBucket.getCount()).compareTo(photoBucket2.getCount());
                // Any other column type falls back to ordering by title.
                default:
                    if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                        return photoBucket.getTitle().compareTo(photoBucket2.getTitle());
                    else
                        return nullOrder(photoBucket.getTitle(), photoBucket2.getTitle());
            }
        else switch (sortBy.getColloumType()) {
            case NAME:
                if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                    return photoBucket2.getTitle().compareTo(photoBucket.getTitle());
                else
                    return nullOrder(photoBucket2.getTitle(), photoBucket.getTitle());
            case LAST_MODIFIED:
                if (photoBucket.getLastModified() != null && photoBucket2.getLastModified() != null) {
                    return photoBucket2.getLastModified().compareTo(photoBucket.getLastModified());
                } else
                    return nullOrder(photoBucket2.getLastModified(), photoBucket.getLastModified());
            case SIZE:
                return Integer.valueOf(photoBucket2.getCount()).compareTo(photoBucket.getCount());
            default:
                if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                    return photoBucket2.getTitle().compareTo(photoBucket.getTitle());
                else
                    return nullOrder(photoBucket2.getTitle(), photoBucket.getTitle());
        }
    }

    // Orders a pair where at least one value is null: null first, two nulls equal.
    private static int nullOrder(Object a, Object b) {
        return a == null ? (b == null ? 0 : -1) : 1;
    }

    /**
     * Sorts the list FileManager emitted in place on the io thread and returns the same object to
     * the map step.
     */
    private static List<PhotoBucket> sortBuckets(List<PhotoBucket> photos) throws Throwable {
        Collections.sort(photos, PhotoViewModel::compareBuckets);
        return photos;
    }

    public void onBucketsLoadingStarted(Disposable ignored) throws Throwable {
        showLoading();
    }

    /**
     * photoBucketList receives a copy of the elements, while the LiveData receives the emitted
     * list object itself.
     */
    public void onBucketsLoaded(List<PhotoBucket> data) throws Throwable {
        photoBucketList.clear();
        photoBucketList.addAll(data);

        listPhotosBucketLiveData.postValue(data);
    }

    private void onPhotosLoadingStarted(Disposable ignored) throws Throwable {
        showLoading();
    }

    /**
     * Same caching as onBucketsLoaded, for the photos of one bucket.
     */
    private void onPhotosLoaded(List<Photo> data) throws Throwable {
        photoList.clear();
        photoList.addAll(data);

        listPhotosLiveData.postValue(data);
    }

    public void searchPhotosBucket(String query) {
        // Each call starts a 300 ms timer and disposes the previous one below, so within a burst
        // of calls only the last query is applied.
        Disposable subscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    ArrayList<PhotoBucket> list = new ArrayList<>();
                    // An empty or null query reloads from FileManager instead of reposting the
                    // cache, so the list is sorted again under the current setting and the loading
                    // indicator shows.
                    if (TextUtils.isEmpty(query)) {
                        getAllPhotosBucket();
                        return;
                    }
                    // Case-insensitive substring match that keeps cache order: query "cam" keeps a
                    // bucket titled "Camera", and buckets with a null title never match.
                    for (int i = 0; i < photoBucketList.size(); i++) {
                        if (photoBucketList.get(i).getTitle() != null
                                && photoBucketList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                            list.add(photoBucketList.get(i));
                        }
                    }
                    listPhotosBucketLiveData.postValue(list);
                });
        // Only the previous search is removed from the shared compositeDisposable, so the
        // observers registered by both loaders keep running.
        if (searchDisposable != null) {
            compositeDisposable.remove(searchDisposable);
        }
        searchDisposable = subscription;
        compositeDisposable.add(subscription);
    }

}
