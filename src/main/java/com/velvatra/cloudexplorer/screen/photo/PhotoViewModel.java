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

import lb.i_2;
import lb.j_2;

import mb.a_2;
import mb.b_2;

import ub.d_2;
import ub.g_2;

public class PhotoViewModel extends BaseViewModel {
    /**
     * Holds the full sorted list after a load, or a filtered copy after a non-empty search.
     */
    public final MutableLiveData<List<PhotoBucket>> listPhotosBucketLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Photo>> listPhotosLiveData = new MutableLiveData<>();
    /**
     * Last full list from onBucketsLoaded. searchPhotosBucket filters this and never its own
     * results, so widening a query after narrowing it still finds every bucket.
     */
    private final List<PhotoBucket> photoBucketList = new ArrayList<>();
    public final List<Photo> photoList = new ArrayList<>();
    public int currentIndex = 0;

    public ArrayList<String> listPhotoSlideShow = new ArrayList<>();
    public ArrayList<Pair<String, Integer>> listItemSlideShow = new ArrayList<>();
    public PhotoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads every bucket, orders it through sortBuckets and passes it to onBucketsLoaded. The
     * observer is registered in compositeDisposable, the same container that searchPhotosBucket
     * calls e() on.
     */
    public void getAllPhotosBucket() {
        a_2 disposables = this.compositeDisposable;
        g_2 source = FileManager.getAllPhotoBucket(getApplication()).c(ac.a_2.b);
        ub.e_2 sorted = new ub.e_2<>(source, PhotoViewModel::sortBuckets);
        i_2 mainScheduler = kb.b_2.a();
        ub.f_2 observed = new ub.f_2<>(sorted, mainScheduler);
        d_2 withLoading = new d_2<>(observed, this::onBucketsLoadingStarted);
        // hideLoading is handed to this wrapper and, through the lambda, to the next one, pairing
        // with showLoading in onBucketsLoadingStarted.
        ub.b_2 withFinish = new ub.b_2<>(withLoading, this::hideLoading);
        j_2 single = new ub.c_2<>(withFinish, error -> hideLoading());
        rb.d_2 observer = new rb.d_2<>(this::onBucketsLoaded, pb.a_2.e);
        single.a(observer);
        disposables.b(observer);
    }

    /**
     * Same chain as getAllPhotosBucket without the sort step, so photos keep the order FileManager
     * returns for the bucket named by data.
     */
    public void getListPhotoInBucket(String data) {
        a_2 disposables = this.compositeDisposable;
        g_2 source = FileManager.getPhotosInBucket(getApplication(), data).c(ac.a_2.b);
        i_2 mainScheduler = kb.b_2.a();
        ub.f_2 observed = new ub.f_2<>(source, mainScheduler);
        d_2 withLoading = new d_2<>(observed, this::onPhotosLoadingStarted);
        ub.b_2 withFinish = new ub.b_2<>(withLoading, this::hideLoading);
        j_2 single = new ub.c_2<>(withFinish, error -> hideLoading());
        rb.d_2 observer = new rb.d_2<>(this::onPhotosLoaded, pb.a_2.e);
        single.a(observer);
        disposables.b(observer);
    }

    // Compares buckets by the saved sort column and direction
    public static int compareBuckets(PhotoBucket photoBucket, PhotoBucket photoBucket2) {
        // The sort setting is read on every call, so one sort should run under a single setting.
        SortBy sortBy = Toolbox.getSortBy();
        // Descending branches swap the operands instead of negating. Example: ascending NAME puts
        // "Beach" before "Camera" and descending reverses it. String.compareTo is case-sensitive,
        // so "Zoo" sorts before "apple".
        if (sortBy.getType() == SortBy.Type.ASC)
            switch (sortBy.getColloumType()) {
                case NAME:
                    // A null title on either side returns -1, whichever argument holds the null.
                    if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                        return photoBucket.getTitle().compareTo(photoBucket2.getTitle());
                    else
                        return -1;
                case LAST_MODIFIED:
                    // A null date on either side returns -1, as with titles.
                    if (photoBucket.getLastModified() != null && photoBucket2.getLastModified() != null) {
                        return photoBucket.getLastModified().compareTo(photoBucket2.getLastModified());
                    } else
                        return -1;
                // Orders by photo count, e.g. 3 before 12 ascending.
                case SIZE:
                    return Integer.valueOf(photoBucket.getCount()).compareTo(photoBucket2.getCount());
                // Any other column falls back to title order.
                default:
                    if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                        return photoBucket.getTitle().compareTo(photoBucket2.getTitle());
                    else
                        return -1;
            }
        else switch (sortBy.getColloumType()) {
            case NAME:
                if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                    return photoBucket2.getTitle().compareTo(photoBucket.getTitle());
                else
                    return -1;
            case LAST_MODIFIED:
                if (photoBucket.getLastModified() != null && photoBucket2.getLastModified() != null) {
                    return photoBucket2.getLastModified().compareTo(photoBucket.getLastModified());
                } else
                    return -1;
            case SIZE:
                return Integer.valueOf(photoBucket2.getCount()).compareTo(photoBucket.getCount());
            default:
                if (photoBucket.getTitle() != null && photoBucket2.getTitle() != null)
                    return photoBucket2.getTitle().compareTo(photoBucket.getTitle());
                else
                    return -1;
        }
    }

    /**
     * Sorts the emitted list in place and returns that same instance.
     */
    private static List sortBuckets(List photos) throws Throwable {
        Collections.sort(photos, new PhotoComparator(0));
        return photos;
    }

    private void onBucketsLoadingStarted(b_2 ignored) throws Throwable {
        showLoading();
    }

    /**
     * Keeps a separate copy for searching, while the loaded list itself is posted. postValue
     * delivers on the main thread whatever thread this runs on.
     */
    private void onBucketsLoaded(List<PhotoBucket> data) throws Throwable {
        photoBucketList.clear();
        photoBucketList.addAll(data);

        listPhotosBucketLiveData.postValue(data);
    }

    private void onPhotosLoadingStarted(b_2 ignored) throws Throwable {
        showLoading();
    }

    private void onPhotosLoaded(List<Photo> data) throws Throwable {
        photoList.clear();
        photoList.addAll(data);

        listPhotosLiveData.postValue(data);
    }

    /**
     * Filters the cached buckets by a case-insensitive substring of the title, e.g. "cam" matches
     * "Camera" and "WebCam". A null or empty query reloads all buckets instead.
     */
    public void searchPhotosBucket(String query) {
        tb.g_2 timer = lb.d_2.i(TimeUnit.MILLISECONDS).c(kb.b_2.a());
        rb.f_2 subscription = new tb.c_2<>(timer)
                .e((nb.c_2<Long>) time -> {
                    ArrayList<PhotoBucket> list = new ArrayList<>();
                    if (TextUtils.isEmpty(query)) {
                        getAllPhotosBucket();
                        return;
                    }
                    for (int i = 0; i < photoBucketList.size(); i++) {
                        if (photoBucketList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                            list.add(photoBucketList.get(i));
                        }
                    }
                    listPhotosBucketLiveData.postValue(list);
                }, pb.a_2.e);
        // e() runs on the shared compositeDisposable before this subscription is added, and that
        // container also holds the observers registered by both loaders.
        compositeDisposable.e();
        compositeDisposable.b(subscription);
    }

}
