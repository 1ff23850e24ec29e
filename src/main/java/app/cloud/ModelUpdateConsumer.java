package app.cloud;

import androidx.lifecycle.AndroidViewModel;

import com.velvatra.cloudexplorer.screen.apk.ApkViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;

import java.util.List;

import app.cloud2.OneDriveViewModel;
import app.onedrive.FileListResult;

/**
 * Each type casts viewModel to a different class, so type and view model must be paired.
 */
public final class ModelUpdateConsumer implements nb.c_2 {
  public final int type;
  public final AndroidViewModel viewModel;

  public ModelUpdateConsumer(AndroidViewModel viewModel, int type) {
    this.type = type;
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object value) {
    switch (this.type) {
      case 0:
        ((CloudViewModel) this.viewModel).loading.postValue(true);
        return;
      case 1: {
        OneDriveViewModel viewModel2 = (OneDriveViewModel) this.viewModel;
        ze.y_2 result = (ze.y_2) value;
        // setValue, unlike postValue, must be called on the main thread.
        viewModel2.filesState.setValue(((FileListResult) result.b).items);
        return;
      }
      case 2:
        ApkViewModel.callReplaceApkList((ApkViewModel) this.viewModel, (List) value);
        return;
      default:
        PhotoViewModel.onBucketsLoaded((PhotoViewModel) this.viewModel, (List) value);
        return;
    }
  }
}
