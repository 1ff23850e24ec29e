package app.cloud;

import com.velvatra.cloudexplorer.screen.apk.ApkViewModel;
import com.velvatra.cloudexplorer.screen.music.MusicViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;

import java.util.List;

import app.callback.ResultCallback;
import app.cloud2.OneDriveViewModel;
import app.onedrive.OneDriveRepository;

/**
 * Each type expects its own target class and value type.
 */
public final class ResultConsumer2 implements nb.c_2 {
  public final int type;
  public final Object target;

  public ResultConsumer2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    switch (this.type) {
      case 0: {
        ResultCallback callback = (ResultCallback) this.target;
        z2.r_2 response = (z2.r_2) value;
        // A null callback silently drops the response.
        if (callback != null) {
          callback.onResult(response);
        }
        return;
      }
      case 1: {
        OneDriveViewModel viewModel = (OneDriveViewModel) this.target;
        ze.y_2 httpResult = (ze.y_2) value;
        // Only a status of 200 with a non-null body replaces the repository. Anything else keeps
        // the previous one.
        if (httpResult.a.g == 200) {
          Object body = httpResult.b;
          if (body != null) {
            viewModel.repository = (OneDriveRepository) body;
          }
        }
        return;
      }
      // Types 2 and 3 and the default each pass the value to a static handler on their view model.
      case 2:
        ApkViewModel.callShowLoading((ApkViewModel) this.target, (mb.b_2) value);
        return;
      case 3:
        MusicViewModel.handleAlbums((MusicViewModel) this.target, (List) value);
        return;
      default:
        PhotoViewModel.onBucketsLoadingStarted((PhotoViewModel) this.target, (mb.b_2) value);
        return;
    }
  }
}
