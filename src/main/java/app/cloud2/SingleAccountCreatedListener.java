package app.cloud2;

import com.applovin.impl.w20;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.cloud.ActionDispatcher;
import app.cloud.ViewModelResultConsumer;

public final class SingleAccountCreatedListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    public final OneDriveViewModel viewModel;

    public SingleAccountCreatedListener(OneDriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Wraps work on the created client with this listener's subscribe and finally hooks. The
     * observer is handed to the view model's disposables, which are disposed when the view model
     * is cleared.
     */
    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        mb.a_2 disposables = viewModel.disposables;
        w20 source = new w20(application, 3);
        ub.g_2 subscribed = new ub.a_2<>(source).c(ac.a_2.b);
        lb.i_2 mainThread = kb.b_2.a();
        ub.f_2 observed = new ub.f_2<>(subscribed, mainThread);
        ViewModelResultConsumer onSubscribe = new ViewModelResultConsumer(this, 2);
        ub.d_2 withSubscribe = new ub.d_2<>(observed, onSubscribe);
        ActionDispatcher onFinally = new ActionDispatcher(this, 2);
        lb.j_2 single = new ub.b_2<>(withSubscribe, onFinally);
        androidx.fragment.app.a_2 onSuccess = new androidx.fragment.app.a_2();
        pb.a_2.e_2 onError = pb.a_2.e;
        rb.d_2 observer = new rb.d_2<>(onSuccess, onError);
        single.a(observer);
        disposables.b(observer);
    }

    /**
     * Creation failures are ignored: nothing is posted to the view model and no loading state
     * changes.
     */
    @Override
    public final void onError(MsalException exception) {

    }
}
