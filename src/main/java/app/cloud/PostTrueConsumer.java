/*
 * Serves as the doOnSubscribe step of CloudViewModel.logout, posting true to the loading flag when
 * the work is subscribed, before the IO work runs; the received value and the mode are ignored.
 */
package app.cloud;

import io.reactivex.rxjava3.functions.Consumer;

public final class PostTrueConsumer implements Consumer<Object> {
    
    public final int mode;
    
    public final CloudViewModel viewModel;
    
    public PostTrueConsumer(CloudViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void accept(Object event) {
        switch (mode) {
            case 0: {
                viewModel.loading.postValue(true);
                break;
            }
            default: {
                viewModel.loading.postValue(true);
                break;
            }
        }
    }
}
