package app.cloud;

import java.util.List;

import app.auth.callbacks.ListenerAdapter;
import app.callback.ResultCallback;

public final class ReplaceItemConsumer implements nb.c_2 {
  public final CloudViewModel viewModel;
  public final z2.a0_2 item;
  public final ResultCallback callback;

  @Override
  public final void accept(Object value) {
    z2.a0_2 result = (z2.a0_2) value;
    List<z2.a0_2> items = this.viewModel.filesLiveData.getValue();
    int index = items.size();
    // The last match is replaced at the same index, so list order is kept.
    while (--index >= 0) {
      if (items.get(index).c().equals(this.item.c())) {
        items.remove(index);
        items.add(index, result);
        break;
      }
    }

    // With no match the list is set unchanged, and the callback still gets true.
    this.viewModel.filesLiveData.setValue(items);
    // Loading is cleared only after the list is updated.
    this.viewModel.loading.postValue(false);
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }

  public ReplaceItemConsumer(CloudViewModel viewModel, z2.a0_2 item, ListenerAdapter callback) {
    this.viewModel = viewModel;
    this.item = item;
    this.callback = callback;
  }
}
