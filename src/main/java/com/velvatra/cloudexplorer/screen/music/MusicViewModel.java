/*
 * Loads albums and per-album audio lists from FileManager on the IO scheduler, delivers them on
 * the main thread, caches each full list in listAlbum or listAudio, and publishes it through
 * LiveData. Albums are sorted by the current SortBy and given cycling background drawables before
 * delivery. Searches wait 300 ms, replace any pending search of the same kind, and filter only the
 * cached list, so they find nothing until a load has finished. Every subscription joins
 * compositeDisposable, and the static wrappers let callback classes reach the private steps.
 */
package com.velvatra.cloudexplorer.screen.music;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Album;
import com.velvatra.cloudexplorer.model.Audio;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.utils.FileManager;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MusicViewModel extends BaseViewModel {
    /**
     * Carries either the full album list or a filtered subset from filterAlbums, while listAlbum
     * always holds the last full load that searches filter.
     */
    public final MutableLiveData<List<Album>> listAlbumLiveData = new MutableLiveData<>();
    public final List<Album> listAlbum = new ArrayList<>();

    /**
     * Same split as the album pair: the LiveData may carry a search result, while listAudio keeps
     * the last full load from getAudios.
     */
    public final MutableLiveData<List<Audio>> listAudioLiveData = new MutableLiveData<>();
    public final List<Audio> listAudio = new ArrayList<>();

    /**
     * Pending search timer, kept so the next search call can remove it; CompositeDisposable.remove
     * also disposes it, so an older search that has not fired yet never runs.
     */
    private Disposable albumSearchDisposable;
    private Disposable audioSearchDisposable;

    public MusicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * subscribeOn puts the query and the sorting map on the IO thread, and handleAlbums and
     * onError run on the main thread after observeOn; the empty error consumer only keeps the
     * error, already passed to onError, from reaching RxJava's global handler.
     */
    public void getAllAlbums() {
        // Sort, switch scheduler, loading and error hooks, then subscribe.
        Disposable observer = FileManager.getAllAlbums(getApplication())
                .subscribeOn(Schedulers.io())
                .map(MusicViewModel::sortAlbums)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onAlbumsLoading)
                .doFinally(this::hideLoading)
                .doOnError(this::onError)
                .subscribe(this::handleAlbums, throwable -> { });
        // Registered so it is disposed with the view model's other work.
        compositeDisposable.add(observer);
    }


    /**
     * Matches the doOnSubscribe signature; the Disposable is ignored and only the loading
     * indicator is shown.
     */
    private void onAlbumsLoading(Disposable disposable) throws Throwable {
        showLoading();
    }

    /**
     * Sorts in place and returns the same instance, so the map step passes the list on rather than
     * a copy.
     */
    private static List<Album> sortAlbums(List<Album> list) throws Throwable {
        Collections.sort(list, MusicViewModel::compareAlbums);
        return list;
    }

    /**
     * Reads Toolbox.getSortBy() on every comparison. ASC compares a to b, and any other type swaps
     * the operands to reverse the order. NAME and any unlisted column use the album name,
     * LAST_MODIFIED uses the album ID, and SIZE sums getMusicSize over each album's audios.
     * Example: A with audios of 3 and 5 totals 8, and B with one of 10 totals 10, so ascending
     * puts A first.
     */
    private static int compareAlbums(Album a, Album b) {
        SortBy sortBy = Toolbox.getSortBy();

        if (sortBy.getType() == SortBy.Type.ASC) {
            switch (sortBy.getColloumType()) {
                case NAME:
                    return a.getAlbumName().compareTo(b.getAlbumName());
                case LAST_MODIFIED:
                    return Long.valueOf(a.getAlbumId()).compareTo(Long.valueOf(b.getAlbumId()));
                case SIZE:
                    // Calculate total size for the first album
                    Long albumASize = 0L;
                    for (int j = 0; j < a.getAudios().size(); j++) {
                        albumASize += ((Audio) a.getAudios().get(j)).getMusicSize();
                    }
                    // Calculate total size for the second album
                    Long albumBSize = 0L;
                    for (int j = 0; j < b.getAudios().size(); j++) {
                        albumBSize += ((Audio) b.getAudios().get(j)).getMusicSize();
                    }
                    // Compare the total sizes
                    return albumASize.compareTo(albumBSize);
                default:
                    return a.getAlbumName().compareTo(b.getAlbumName());
            }
        } else {
            switch (sortBy.getColloumType()) {
                case NAME:
                    return b.getAlbumName().compareTo(a.getAlbumName());
                case LAST_MODIFIED:
                    return Long.valueOf(b.getAlbumId()).compareTo(Long.valueOf(a.getAlbumId()));
                case SIZE:
                    Long albumASize = 0L;
                    for (int j = 0; j < a.getAudios().size(); j++) {
                        albumASize += ((Audio) a.getAudios().get(j)).getMusicSize();
                    }
                    // Calculate total size for the second album
                    Long albumBSize = 0L;
                    for (int j = 0; j < b.getAudios().size(); j++) {
                        albumBSize += ((Audio) b.getAudios().get(j)).getMusicSize();
                    }
                    // Compare the total sizes
                    return albumBSize.compareTo(albumASize);
                default:
                    return b.getAlbumName().compareTo(a.getAlbumName());
            }
        }
    }

    private void handleAlbums(List<Album> albums) throws Throwable {
        // Backgrounds cycle through the four album drawables.
        Integer[] colors = new Integer[]
                {R.drawable.bgr_album1, R.drawable.bgr_album2, R.drawable.bgr_album3, R.drawable.bgr_album4};
        // Starts at -1 so the first album gets index 0, then wraps from 3 back to 0, so six albums
        // get drawables 0, 1, 2, 3, 0, 1.
        int colorPosition = -1;
        for (int i = 0; i < albums.size(); i++) {
            if (colorPosition == 3) {
                colorPosition = 0;
            } else {
                colorPosition++;
            }
            albums.get(i).setBackgroudcolor(colors[colorPosition]);
        }
        // The cache is replaced before posting, so a later search filters the new list; the
        // LiveData receives the incoming list object, not listAlbum.
        listAlbum.clear();
        listAlbum.addAll(albums);
        listAlbumLiveData.postValue(albums);
    }

    private void handleAudios(List<Audio> listaudio) throws Throwable {
        listAudio.clear();
        listAudio.addAll(listaudio);
        listAudioLiveData.postValue(listaudio);
    }

    /**
     * Each call starts a 300 ms timer and removes, and so disposes, the previous one, so typing
     * faster than one character per 300 ms filters only once, for the last text.
     */
    public void searchAlbum(String nameFilesSearched) {
        Disposable observer = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> filterAlbums(nameFilesSearched, tick));
        if (albumSearchDisposable != null) {
            compositeDisposable.remove(albumSearchDisposable);
        }
        albumSearchDisposable = observer;
        compositeDisposable.add(observer);
    }

    /**
     * Same debounce as searchAlbum, with the filter inline: an empty or null key reposts the whole
     * cached listAudio, otherwise names match as case-insensitive substrings, so the key "ab"
     * keeps "Cabin.mp3".
     */
    public void searchAudio(String keySearch) {
        Disposable observer = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ArrayList<Audio> listResult = new ArrayList<>();
                    if (TextUtils.isEmpty(keySearch)) {
                        listAudioLiveData.postValue(listAudio);
                        return;
                    }
                    for (int i = 0; i < listAudio.size(); i++) {
                        if (listAudio.get(i).getName().toLowerCase().contains(keySearch.toLowerCase())) {
                            listResult.add(listAudio.get(i));
                        }
                    }
                    listAudioLiveData.postValue(listResult);
                });
        if (audioSearchDisposable != null) {
            compositeDisposable.remove(audioSearchDisposable);
        }
        audioSearchDisposable = observer;
        compositeDisposable.add(observer);
    }

    /**
     * Runs on the main thread after the timer; an empty or null query posts the cached listAlbum
     * itself, otherwise a new list of the albums whose lowercased name contains the lowercased
     * query.
     */
    private void filterAlbums(String nameFileSearched, Long size) throws Throwable {
        ArrayList<Album> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(nameFileSearched)) {
            listAlbumLiveData.postValue(listAlbum);
            return;
        }
        for (int i = 0; i < listAlbum.size(); i++) {
            String name = listAlbum.get(i).getAlbumName().toLowerCase();
            if (name.contains(nameFileSearched.toLowerCase())) {
                filtered.add(listAlbum.get(i));
            }
        }
        listAlbumLiveData.postValue(filtered);
    }

    /**
     * Same threading and loading hooks as getAllAlbums but without sorting; the results replace
     * listAudio through handleAudios.
     */
    public void getAudios(long album_id) {
        Disposable observer = FileManager.getAudios(getApplication(), album_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(b -> showLoading())
                .doFinally(this::hideLoading)
                .doOnError(this::onError)
                .subscribe(this::handleAudios, throwable -> { });
        compositeDisposable.add(observer);
    }

    // Static entry points used by the callback classes.
    public static void applyAlbums(MusicViewModel model, List list) {
        // The private steps declare throws Throwable, so each wrapper catches it and rethrows it
        // through sneakyThrow, keeping the original exception without a throws clause.
        try {
            model.handleAlbums(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void applyAudios(MusicViewModel model, List list) {
        try {
            model.handleAudios(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void notifyAlbumsLoading(MusicViewModel model, Disposable disposable) {
        try {
            model.onAlbumsLoading(disposable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int compareForSort(Album album, Album album1) {
        return compareAlbums(album, album1);
    }

    /**
     * Called by AlbumSorter.apply; sorts in place and returns the same list.
     */
    public static List sortAlbumList(List list) {
        try {
            return sortAlbums(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void applyAlbumSearch(MusicViewModel model, String s, Long l) {
        try {
            model.filterAlbums(s, l);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as it is; the declared
        // RuntimeException return lets callers write throw sneakyThrow(...) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
