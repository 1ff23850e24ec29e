/*
 * Consumer shared by several view models: id picks the target's type and what the value means. Id
 * 0 reports false to a ResultCallback, 1 posts a received list of applications, 2 begins loading
 * with a Disposable, and any other id forwards a Throwable to MusicViewModel.
 */
package app.cloud2;

import io.reactivex.rxjava3.disposables.Disposable;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerViewModel;
import com.velvatra.cloudexplorer.screen.compressed.CompressedViewModel;
import com.velvatra.cloudexplorer.screen.music.MusicViewModel;

import java.util.List;

import callback.ResultCallback;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorHandler implements Consumer {
    public final int id;
    public final Object target;


    @Override
    public final void accept(Object obj) throws Throwable {
        switch (id) {
            case 0:
                ResultCallback callback = (ResultCallback) target;
                // The Throwable is cast but not passed on; the callback only learns that the
                // operation failed.
                Throwable res = (Throwable) obj;

                // A null target with id 0 is allowed and simply skipped.
                if (callback != null) {
                    callback.onResult(false);
                }
                break;
            case 1:
                AppManagerViewModel viewModel = (AppManagerViewModel) target;
                List ires = (List) obj;

                viewModel.postApplicationList(ires);
                break;
            case 2:
                // A target or value whose type does not match its id throws ClassCastException
                // here or in the other branches.
                CompressedViewModel model = (CompressedViewModel) target;
                Disposable d = (Disposable) obj;

                model.beginLoading(d);
                break;
            default:
                MusicViewModel model0 = (MusicViewModel) target;
                Throwable t = (Throwable) obj;

                model0.onError(t);
                break;
        }
    }

    public ErrorHandler(Object o, int i) {
        this.id = i;
        this.target = o;
    }
}
