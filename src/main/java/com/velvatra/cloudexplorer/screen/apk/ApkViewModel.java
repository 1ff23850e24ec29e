package com.velvatra.cloudexplorer.screen.apk;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.cloud.googleDrive.DriveCallbackDispatcher;
import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.utils.FileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cloud.ViewModelCallback;

import lb.j_2;

import mb.b_2;

import ub.c_2;
import ub.d_2;
import ub.f_2;
import ub.g_2;

public class ApkViewModel extends BaseViewModel {

    public final MutableLiveData<List<Apk>> listApkLiveData = new MutableLiveData<>();
    /**
     * This is the unfiltered list that searchApk filters. onApksLoaded replaces its contents on
     * each load, and the activity removes entries from it by index.
     */
    public final List<Apk> listApk = new ArrayList<>();

    public ApkViewModel(@NonNull Application application) {
        super(application);
    }

    public void getApks() {
        // Loads the APK list in the background and delivers it on the main thread
        g_2 source = FileManager.getListApk(getApplication()).c(ac.a_2.b);
        f_2 mainSource = new f_2<>(source, kb.b_2.a());
        d_2 loadingSource = new d_2<>(mainSource, (nb.c_2<b_2>) this::onLoadingStarted);
        ub.b_2 dispatchSource = new ub.b_2<>(loadingSource, new DriveCallbackDispatcher(this, 2));
        j_2 callbackSource = new c_2<>(dispatchSource, new ViewModelCallback(this, 3));
        rb.d_2 observer = new rb.d_2<>((nb.c_2<List<Apk>>) this::onApksLoaded, pb.a_2.e);
        callbackSource.a(observer);
        compositeDisposable.b(observer);
    }

    /**
     * An empty or null text reposts the whole list. Otherwise the match is a case-insensitive
     * substring test on getName(). For example, "MAP" matches "maps.apk".
     */
    public void searchApk(String text) {
        tb.g_2 timer = lb.d_2.i(TimeUnit.MILLISECONDS).c(kb.b_2.a());
        rb.f_2 observer = new tb.c_2<>(timer).e((nb.c_2<Long>) l -> {
                    List<Apk> list = new ArrayList<>();
                    if (TextUtils.isEmpty(text)) {
                        listApkLiveData.postValue(listApk);
                        return;
                    }
                    for (int i = 0; i < listApk.size(); i++) {
                        if (listApk.get(i).getName().toLowerCase().contains(text.toLowerCase()))
                            list.add(listApk.get(i));
                    }
                    listApkLiveData.postValue(list);
                },
                pb.a_2.e);
        compositeDisposable.e();
        compositeDisposable.b(observer);
    }

    private void onLoadingStarted(b_2 disposable) throws Throwable {
        showLoading();
    }

    /**
     * The contents are copied into listApk so that later searches filter the newest load. The
     * posted value is the loaded list itself, not listApk.
     */
    private void onApksLoaded(List<Apk> list) throws Throwable {
        listApk.clear();
        listApk.addAll(list);
        listApkLiveData.postValue(list);
    }
}
