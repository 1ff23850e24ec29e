/*
 * Provides many callback interfaces over one held value, f$0, and $r8$classId chooses the branch
 * in accept, apply, onConfirm and onResult. The other methods ignore the id. accept deals with
 * Drive list start, a check for status 202, copying a OneDrive sharing link to the clipboard, and
 * error forwarding. The main job of apply is to POST a gzipped JSON body over HttpURLConnection
 * and turn what happens into a result object; its other branch marks events read from a cursor.
 * then copies a Task outcome into a TaskCompletionSource. In every branch f$0 must have the type
 * that the branch casts to.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import a5.p_2;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import callback.ResultCallback;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapterNew;
import com.velvatra.cloudexplorer.model.Photo;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerViewModel;
import com.velvatra.cloudexplorer.screen.main.HomeBookMarksFragment;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.photo.ListPhotosActivity;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.splash.SplashActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.encoders.EncodingException;
import com.microsoft.identity.client.PublicClientApplication;
import com.smarteist.autoimageslider.SliderView;

import ui.dialog.DialogBuilder2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.permission.ActivityLauncher;

import listener.OnResultListener;

import m7.p0_2;

import nb.c_2;

import app.cloud2.OneDriveViewModel;
import app.cloud2.SingleAccountCreatedListener;

import response.SharingLinkResponse;

import s4.n;

import util.Clipboard;

public final /* synthetic */ class MultiCallback implements c_2, DialogBuilder2.DialogConfig.DialogCallback, BaseRecyclerAdapterNew.OnItemClickListener, ActivityLauncher.ResultListener, BaseRecyclerAdapter.CallBackAdapter, SliderView.b_2, OnResultListener, p_2.a_2, Continuation {
    /**
     * The ids in use are 0, 1 and 2 in accept, 8 in apply, 0 in onConfirm and 6 in onResult; each
     * of these methods treats any other id as its default branch.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MultiCallback(Object obj, int i10) {
        this.$r8$classId = i10;
        this.f$0 = obj;
    }

    @Override // nb.c_2
    public void accept(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                GoogleDriveViewmodel.onListFileStarted((GoogleDriveViewmodel) this.f$0, (mb.b_2) obj);
                return;
            case 1: {
                ResultCallback resultCallback = (ResultCallback) this.f$0;
                // Reports true only when the value read through .a.g equals 202 and a callback is
                // present; any other value reports nothing.
                if (((ze.y_2) obj).a.g == 202 && resultCallback != null) {
                    resultCallback.onDone(Boolean.TRUE);
                }
                return;
            }
            case 2: {
                OneDriveViewModel oneDriveViewModel = (OneDriveViewModel) this.f$0;
                ze.y_2 response = (ze.y_2) obj;
                oneDriveViewModel.getClass();
                if (response != null) {
                    Object body = response.b;
                    // A null response, a missing body, a missing link or an empty web URL all end
                    // the method quietly, with no toast and no clipboard write.
                    if (body == null || ((SharingLinkResponse) body).getLink() == null || TextUtils.isEmpty(((SharingLinkResponse) response.b).getLink().getWebUrl())) {
                        return;
                    }
                    Context context = oneDriveViewModel.application;
                    // Shows the short toast (flag 0, Toast.LENGTH_SHORT) first, then copies the
                    // web URL.
                    Toast.makeText(context, context.getString(R.string.link_coppied), 0).show();
                    Clipboard.copy(oneDriveViewModel.application, ((SharingLinkResponse) response.b).getLink().getWebUrl());
                    return;
                }
                return;
            }
            default:
                ((AppManagerViewModel) this.f$0).onError((Throwable) obj);
                return;
        }
    }

    @Override // a5.p_2.a_2
    public Object apply(Object obj) {
        // Every branch runs inside this try, so any Throwable, checked IOException included, is
        // rethrown through sneakyThrow, because apply declares no checked exceptions.
        try {
            switch (this.$r8$classId) {
                case 8: {
                    r4.b_2 backend = (r4.b_2) this.f$0;
                    r4.b_2.a_2 request = (r4.b_2.a_2) obj;
                    backend.getClass();
                    URL url = request.a;
                    String requestTag = x4.a_2.c("CctTransportBackend");
                    // Logs only when the tag is loggable at INFO (4, Log.INFO).
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // Allows 30000 ms (30 s) to connect; the read timeout comes from backend.g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed, so that a 301, 302 or 307 can be returned with
                    // its Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when request.c is non-null.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Only writing the request body maps failures to 500/400; the response part may throw.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                // request.b is handed to backend.a together with a buffered writer
                                // layered over the gzip stream and the connection's output stream.
                                backend.a.a(new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)), request.b);
                            } catch (Throwable encodeError) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable closeError) {
                                    encodeError.addSuppressed(closeError);
                                }
                                throw encodeError;
                            }
                            // Closing the gzip stream writes its trailer before the connection
                            // stream is closed.
                            gZIPOutputStream.close();
                        } catch (Throwable streamError) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    streamError.addSuppressed(closeError);
                                }
                            }
                            throw streamError;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e10) {
                        x4.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e10);
                        return new r4.b_2.b_3(500, null, 0L);
                    } catch (EncodingException | IOException e11) {
                        x4.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e11);
                        return new r4.b_2.b_3(400, null, 0L);
                    }
                    // An IOException from here on is not mapped to a status; it leaves through the
                    // outer catch unchecked.
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusTag = x4.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
                    }
                    x4.a_2.a(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    x4.a_2.a(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    // For a redirect, the result carries the code and the Location header as a
                    // URL.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new r4.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    } else if (responseCode != 200) {
                        return new r4.b_2.b_3(responseCode, null, 0L);
                    } else {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        try {
                            // The body is gunzipped only when Content-Encoding is exactly "gzip".
                            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                                inputStream = new GZIPInputStream(inputStream);
                            }
                            r4.b_2.b_3 backendResponse = new r4.b_2.b_3(responseCode, null, n.a(new BufferedReader(new InputStreamReader(inputStream))).a);
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return backendResponse;
                        } catch (Throwable readError) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                            }
                            throw readError;
                        }
                    }
                }
                // Every cursor row gives an int id from column 0 and a string from column 1, and
                // the pair is passed to eventStore.f with MAX_RETRIES_REACHED. An empty cursor
                // does nothing, and the branch returns null.
                default: {
                    p_2 eventStore = (p_2) this.f$0;
                    Cursor cursor = (Cursor) obj;
                    q4.b_2 encoding = p_2.h;
                    eventStore.getClass();
                    while (cursor.moveToNext()) {
                        int i10 = cursor.getInt(0);
                        eventStore.f(i10, w4.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // ui.dialog.DialogBuilder2.DialogConfig.DialogCallback
    public void onConfirm(DialogBuilder2 dialogBuilder2, HashMap hashMap) {
        switch (this.$r8$classId) {
            case 0: {
                // Clears the Dropbox selection and copy lists, skipping either one if it is null,
                // then closes the dialog and the activity.
                DropboxActivity dropboxActivity = (DropboxActivity) this.f$0;
                int defaultId = DropboxActivity.DEFAULT_ID;
                qc.i_2.f(dropboxActivity, "this$0");
                ArrayList selectedList = dropboxActivity.getViewModel().selectedList;
                if (selectedList != null) {
                    selectedList.clear();
                }
                ArrayList copyList = dropboxActivity.getViewModel().copyList;
                if (copyList != null) {
                    copyList.clear();
                }
                dialogBuilder2.dismiss();
                dropboxActivity.finish();
                return;
            }
            default: {
                OneDriveActivity oneDriveActivity = (OneDriveActivity) this.f$0;
                int defaultId = OneDriveActivity.DEFAULT_ID;
                qc.i_2.f(oneDriveActivity, "this$0");
                OneDriveViewModel oneDriveViewModel = oneDriveActivity.getViewModel();
                // The single-account client is created asynchronously and its result goes to
                // SingleAccountCreatedListener, not to this method.
                PublicClientApplication.createSingleAccountPublicClientApplication(oneDriveViewModel.getApplication(),
                        R.raw.auth_config_single_account, new SingleAccountCreatedListener(oneDriveViewModel));
                dialogBuilder2.dismiss();
                // new Handler() uses the calling thread's Looper, so this has to run on a thread
                // that has one; the runnable runs 1000 ms later.
                new Handler().postDelayed(new androidx.core.widget.b_2(oneDriveActivity, 2), 1000L);
                return;
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.f$0;
        ExecutorService executorService = p0_2.a;
        // A success passes on the result, a failure with an exception passes on that exception,
        // and a failed task with no exception leaves the source untouched. Always returns null.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
            return null;
        } else if (task.getException() == null) {
            return null;
        } else {
            taskCompletionSource.trySetException(task.getException());
            return null;
        }
    }

    @Override // com.smarteist.autoimageslider.SliderView.b_2
    public final void b(int i10) {
        // The slider index is passed straight to the slideshow handler.
        SlideShowActivityKt.startSlideShow$lambda6((SlideShowActivityKt) this.f$0, i10);
    }

    @Override // app.permission.ActivityLauncher.ResultListener
    public final void onActivityResult(Object obj) {
        // The activity result goes to the handler with f$0 used as its OnResultListener.
        PassCodeActivity.handleActivityResult((OnResultListener) this.f$0, (ActivityResult) obj);
    }

    @Override // listener.OnResultListener
    public final void onResult(Object obj) {
        // Id 6 passes a String to the splash screen; every other id passes a Boolean to
        // StorageActivity.applyAction.
        switch (this.$r8$classId) {
            case 6:
                SplashActivity.showOpenAds$lambda2$lambda0((SplashActivity) this.f$0, (String) obj);
                return;
            default:
                StorageActivity.applyAction$lambda$31((StorageActivity) this.f$0, (Boolean) obj);
                return;
        }
    }

    @Override // com.velvatra.cloudexplorer.base.BaseRecyclerAdapter.CallBackAdapter
    public final void onClickItem(Object obj) {
        ListPhotosActivity.onPhotoClicked((ListPhotosActivity) this.f$0, (Photo) obj);
    }

    @Override // com.velvatra.cloudexplorer.base.BaseRecyclerAdapterNew.OnItemClickListener
    public final void onItemClick(int i10) {
        HomeBookMarksFragment.initData$lambda$5$lambda$2((HomeBookMarksFragment) this.f$0, i10);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchecked. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns.
        throw (T) thrown;
    }
}
