/*
 * Consumer shared by several flows, with type selecting both the handler and the class target must
 * be. Types 0 and 1 deliver operation results, 2 and any type above 3 receive the Disposable of a
 * starting load, and 3 passes an album list to the music model.
 */
package app.cloud;

import retrofit2.Response;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.velvatra.cloudexplorer.screen.apk.ApkViewModel;
import com.velvatra.cloudexplorer.screen.music.MusicViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;

import java.util.List;

import callback.ResultCallback;
import app.cloud2.OneDriveViewModel;
import com.dropbox.core.v2.files.CreateFolderResult;
import com.google.gson.JsonObject;

public final class ResultConsumer2 implements Consumer {
  public final int type;
  public final Object target;

  public ResultConsumer2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void accept(Object value) throws Throwable {
    switch (this.type) {
      case 0: {
        ResultCallback callback = (ResultCallback) this.target;
        CreateFolderResult response = (CreateFolderResult) value;
        // A null callback drops the created-folder result without error.
        if (callback != null) {
          callback.onResult(response);
        }
        return;
      }
      case 1: {
        OneDriveViewModel viewModel = (OneDriveViewModel) this.target;
        Response httpResult = (Response) value;
        // Only an HTTP 200 with a non-null body replaces the stored repository object; other codes
        // keep the previous one.
        if (httpResult.code() == 200) {
          Object body = httpResult.body();
          if (body != null) {
            viewModel.repository = (JsonObject) body;
          }
        }
        return;
      }
      case 2:
        ((ApkViewModel) this.target).onLoadingStarted((Disposable) value);
        return;
      case 3:
        MusicViewModel.applyAlbums((MusicViewModel) this.target, (List) value);
        return;
      default:
        ((PhotoViewModel) this.target).onBucketsLoadingStarted((Disposable) value);
        return;
    }
  }
}
