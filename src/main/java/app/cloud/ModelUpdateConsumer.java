/*
 * Single RxJava consumer reused across several view models, with type choosing which model the
 * emitted value updates. The viewModel field must be the subclass its type branch casts to.
 */
package app.cloud;

import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.AndroidViewModel;

import com.velvatra.cloudexplorer.screen.apk.ApkViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;

import java.util.List;

import app.cloud2.OneDriveViewModel;
import api.OneDriveApi;

public final class ModelUpdateConsumer implements Consumer {
  public final int type;
  public final AndroidViewModel viewModel;

  public ModelUpdateConsumer(AndroidViewModel viewModel, int type) {
    this.type = type;
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object value) throws Throwable {
    // Type 0 ignores the value and marks loading true; 1 takes a Retrofit response; 2 and any
    // other type pass a list to the APK or photo model.
    switch (this.type) {
      case 0:
        ((CloudViewModel) this.viewModel).loading.postValue(true);
        return;
      case 1: {
        OneDriveViewModel viewModel2 = (OneDriveViewModel) this.viewModel;
        Response result = (Response) value;
        // Failed responses and null bodies leave filesState unchanged.
        if (!result.isSuccessful() || result.body() == null) {
          return;
        }
        viewModel2.filesState.setValue(((OneDriveApi.FileListResult) result.body()).value);
        return;
      }
      case 2:
        ((ApkViewModel) this.viewModel).onApksLoaded((List) value);
        return;
      default:
        ((PhotoViewModel) this.viewModel).onBucketsLoaded((List) value);
        return;
    }
  }
}
