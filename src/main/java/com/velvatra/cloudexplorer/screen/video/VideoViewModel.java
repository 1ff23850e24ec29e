/*
 * Loads video buckets, and the videos of one bucket, from FileManager on an IO thread and hands
 * the results to the main thread through two LiveData fields, one per screen. Each load also keeps
 * an unfiltered copy in videoBucketList or videoList. The two search methods filter these copies
 * after a 300 ms pause and post matches to the same LiveData the loads use. Loading state is shown
 * on subscribe and hidden on success, and errors go to onError.
 */
package com.velvatra.cloudexplorer.screen.video;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.velvatra.cloudexplorer.utils.Toolbox;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoViewModel extends BaseViewModel {
    /**
     * Holds the last full, sorted bucket load, which search filters instead of the LiveData value.
     */
    public final List<VideoBucket> videoBucketList = new ArrayList<>();
    /**
     * Holds the last full video load for the open bucket; ListVideosActivity also removes items
     * from it directly.
     */
    public final List<Video> videoList = new ArrayList<>();
    /**
     * The pending search timer, kept so the next keystroke can cancel it.
     */
    private Disposable videoSearchDisposable;
    private Disposable bucketSearchDisposable;
    public final MutableLiveData<List<VideoBucket>> listVideosBucketLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Video>> listVideosLiveData = new MutableLiveData<>();
    public VideoViewModel(@NonNull Application application) {
        super(application);
    }

    public void getAllVideosBucket() {
        // The empty error consumer stops RxJava from treating the failure as undeliverable, and
        // doOnError has already passed it to onError.
        compositeDisposable.add(
                FileManager.getAllVideoBucket(getApplication())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showBucketsLoading)
                        .doOnError(this::onError)
                        .doOnSuccess(videoBuckets -> hideLoading())
                        .subscribe(videoBuckets -> {
                            // Sorting happens here rather than in the UI, so every posted bucket
                            // list follows the sort setting, and the cache is replaced wholesale.
                            Collections.sort(videoBuckets, (o1, o2) -> compareBuckets(o1, o2));
                            videoBucketList.clear();
                            videoBucketList.addAll(videoBuckets);
                            listVideosBucketLiveData.postValue(videoBuckets);
                        }, throwable -> { })
        );
    }
    private void showBucketsLoading(@NonNull Disposable d) {
        showLoading();
    }
    // Orders buckets by the column and direction of the current sort setting.
    public static int compareBuckets(@NonNull VideoBucket o1, @NonNull VideoBucket o2) {
        SortBy sortBy = Toolbox.getSortBy();
        if (sortBy.getType() == SortBy.Type.ASC) {
            switch (sortBy.getColloumType()) {
                default:
                    return (o1.getTitle() == null? "" : o1.getTitle())
                            .compareTo(o2.getTitle() == null ? "" : o2.getTitle());
                case SIZE:
                    return ((Integer)o1.getCount()).compareTo(o2.getCount());
                case LAST_MODIFIED:
                    return o1.getLastModified().compareTo(o2.getLastModified());
            }
        } else {
            switch (sortBy.getColloumType()) {
                default:
                    return (o2.getTitle() == null? "" : o2.getTitle())
                            .compareTo(o1.getTitle() == null ? "" : o1.getTitle());
                case SIZE:
                    return ((Integer)o2.getCount()).compareTo(o1.getCount());
                case LAST_MODIFIED:
                    return o2.getLastModified().compareTo(o1.getLastModified());
            }
        }
    }

    /**
     * Unlike bucket loading this does not sort, so videos keep FileManager's order.
     */
    public void getListVideoInBucket(String bucketId) {
        compositeDisposable.add(
                FileManager.getVideosInBucket(getApplication(), bucketId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showVideosLoading)
                        .doOnError(this::onError)
                        .doOnSuccess(videos -> hideLoading())
                        .subscribe(this::postVideoList, throwable -> { })
        );
    }

    /**
     * The field is refilled, then the caller's list is posted, so a later search over the field
     * sees the same videos. Posting the full list also drops any active search filter.
     */
    public void postVideoList(@NonNull List<Video> videoList) throws Throwable {
        this.videoList.clear();
        this.videoList.addAll(videoList);
        listVideosLiveData.postValue(videoList);
    }

    public void showVideosLoading(@NonNull Disposable d) {
        showLoading();
    }

    public void searchVideo(String keyWord){
        // Only the earlier search is removed, so an unfinished load keeps running and only the
        // newest search stays subscribed.
        if (videoSearchDisposable != null) {
            compositeDisposable.remove(videoSearchDisposable);
        }
        // CompositeDisposable.remove disposes the old timer, so typing "a" then "ab" within 300 ms
        // runs only the "ab" filter.
        compositeDisposable.add(videoSearchDisposable =
                Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            ArrayList<Video> list = new ArrayList<>();
                            // An empty keyword reposts the cached full list without reloading.
                            if(TextUtils.isEmpty(keyWord)){
                                listVideosLiveData.postValue(videoList);
                                return;
                            }
                            for (int i = 0; i < videoList.size(); i++) {
                                // A case-insensitive substring match on the name, so "clip"
                                // matches "My_CLIP.mp4"; lower-casing uses the default locale.
                                if (videoList.get(i).getName().toLowerCase().contains(keyWord.toLowerCase())) {
                                    list.add(videoList.get(i));
                                }
                            }
                            listVideosLiveData.postValue(list);
                        })
        );
    }
    public void searchVideosBucket(String keyWord){
        if (bucketSearchDisposable != null) {
            compositeDisposable.remove(bucketSearchDisposable);
        }
        compositeDisposable.add(bucketSearchDisposable =
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            ArrayList<VideoBucket> list = new ArrayList<>();
                            if(TextUtils.isEmpty(keyWord)){
                                // An empty keyword reloads and resorts from storage rather than
                                // reposting the cache.
                                getAllVideosBucket();
                                return;
                            }
                            for (int i = 0; i < videoBucketList.size(); i++) {
                                // A bucket with a null title, which compareBuckets allows,
                                // matches no keyword.
                                if (videoBucketList.get(i).getTitle() != null
                                        && videoBucketList.get(i).getTitle().toLowerCase().contains(keyWord.toLowerCase())) {
                                    list.add(videoBucketList.get(i));
                                }
                            }
                            listVideosBucketLiveData.postValue(list);
                        })
        );
    }

}
