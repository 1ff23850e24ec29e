package app.cloud;

import java.util.List;

import app.callback.ResultCallback;

public final class RemoveItemConsumer implements nb.c_2 {
  public final CloudViewModel viewModel;
  public final z2.a0_2 item;
  public final ResultCallback callback;

  @Override
  public final void accept(Object value) {
    // The list is changed in place and set again so observers are notified.
    List<z2.a0_2> items = this.viewModel.filesLiveData.getValue();
    // Searches from the end and removes only the last item with the same c(). The callback gets
    // true even when nothing matched.
    int index = items.size();
    while (--index >= 0) {
      if (items.get(index).c().equals(this.item.c())) {
        items.remove(index);
        break;
      }
    }

    this.viewModel.filesLiveData.setValue(items);
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }

  public RemoveItemConsumer(CloudViewModel viewModel, z2.a0_2 item, DropboxResultHandler callback) {
    this.viewModel = viewModel;
    this.item = item;
    this.callback = callback;
  }
}
