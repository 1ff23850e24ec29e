/*
 * Rx consumer whose mode decides both the view model type and how the result is used: modes 0 and
 * 1 mark a CloudViewModel as loading and ignore the result, while any other mode stores the file
 * list from a Retrofit response in a OneDriveViewModel.
 */
package app.cloud;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import app.cloud2.OneDriveViewModel;
import retrofit2.Response;
import api.OneDriveApi;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    
    public final int mode;
    
    public final BaseViewModel target;
    
    public ResultConsumer(BaseViewModel target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void accept(Object result) {
        switch (mode) {
            case 0: {
                ((CloudViewModel) target).loading.postValue(Boolean.valueOf(true));
                break;
            }
            case 1: {
                ((CloudViewModel) target).loading.postValue(Boolean.valueOf(true));
                break;
            }
            default: {
                // body() is null for an unsuccessful response, so reading value then throws
                // NullPointerException; setValue also requires the main thread.
                OneDriveApi.FileListResult response = (OneDriveApi.FileListResult) ((Response) result).body();
                ((OneDriveViewModel) target).filesState.setValue(response.value);
                break;
            }
        }
    }
}
