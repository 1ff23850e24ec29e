package com.velvatra.cloudexplorer.screen.compressed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveMultiCallback;
import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.utils.FileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * listCompressed holds the full loaded list. listCompressedLiveData carries either that list or a
 * filtered copy of it.
 */
public class CompressedViewModel extends BaseViewModel {

    public final MutableLiveData<List<Compressed>> listCompressedLiveData;
    public final List<Compressed> listCompressed;

    public CompressedViewModel(@NonNull Application application) {
        super(application);
        listCompressedLiveData = new MutableLiveData<>();
        listCompressed = new ArrayList<>();
    }

    /**
     * Loads the compressed files. beginLoading shows loading on subscribe, updateCompressedList
     * stores the result and errors go to onError. The subscription is kept in compositeDisposable.
     */
    public void getCompresseds() {
        ub.g_2 source = FileManager.getListCompressed(getApplication()).c(ac.a_2.b);
        lb.j_2 single = new ub.c_2<>(
                new ub.b_2<>(
                        new ub.d_2<>(new ub.f_2<>(source, kb.b_2.a()),
                                (nb.c_2<mb.b_2>) disposable -> beginLoading(disposable)),
                        (nb.c_2<List<Compressed>>) list -> updateCompressedList(list)),
                (nb.c_2<Throwable>) this::onError);
        rb.d_2 observer = new rb.d_2<>(new GoogleDriveMultiCallback(this, 2), pb.a_2.e);
        single.a(observer);
        compositeDisposable.b(observer);
    }

    private void beginLoading(mb.b_2 disposable) throws Throwable {
        showLoading();
    }

    /**
     * The result is copied into listCompressed first, so later searches filter the latest load.
     * The value posted is the incoming list itself.
     */
    private void updateCompressedList(List list) throws Throwable {
        listCompressed.clear();
        listCompressed.addAll((List<Compressed>) list);
        listCompressedLiveData.postValue((List<Compressed>) list);
    }

    // Filters by name once the timer fires; earlier subscriptions are cleared before the new one is kept.
    public void searchCompressed(final String value) {
        rb.f_2 subscription = new tb.c_2<>(lb.d_2.i(TimeUnit.MILLISECONDS)
                .c(kb.b_2.a()))
                .e((nb.c_2<Long>) tick -> {
                    List<Compressed> searchList = new ArrayList<>();
                    // An empty or null query reposts the full list object, not a copy.
                    if (TextUtils.isEmpty(value)) {
                        listCompressedLiveData.postValue(listCompressed);
                    } else {
                        for (int i = 0; i < listCompressed.size(); i++) {
                            // Case-insensitive substring match on the name, e.g. "ZIP" matches
                            // "backup.zip".
                            if (listCompressed.get(i).getName().toLowerCase().contains(value.toLowerCase())) {
                                searchList.add(listCompressed.get(i));
                            }
                        }
                        listCompressedLiveData.postValue(searchList);
                    }
                }, pb.a_2.e);
        compositeDisposable.e();
        compositeDisposable.b(subscription);
    }
}
