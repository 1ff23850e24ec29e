package app.cloud2;

import com.velvatra.cloudexplorer.screen.appmanager.AppManagerViewModel;
import com.velvatra.cloudexplorer.screen.compressed.CompressedViewModel;
import com.velvatra.cloudexplorer.screen.music.MusicViewModel;

import java.util.List;

import events.ResultCallback;
import nb.c_2;

public final class ErrorHandler implements c_2 {
    public final int id;
    public final Object target;


    /**
     * Only ids 0 and above 2 receive a Throwable. Id 1 expects a List and id 2 a subscription,
     * each passed to its view model.
     */
    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0:
                ResultCallback callback = (ResultCallback) target;
                Throwable res = (Throwable) obj;

                // A null callback is allowed; the failure is then dropped.
                if (callback != null) {
                    callback.onActionCompleted(false);
                }
                break;
            case 1:
                AppManagerViewModel viewModel = (AppManagerViewModel) target;
                List ires = (List) obj;

                AppManagerViewModel.postApplicationList(viewModel, ires);
                break;
            case 2:
                CompressedViewModel model = (CompressedViewModel) target;
                mb.b_2 d = (mb.b_2) obj;

                CompressedViewModel.startLoading(model, d);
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
