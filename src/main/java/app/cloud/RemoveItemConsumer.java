/*
 * Once a Dropbox delete completes, removes the matching entry from the view model's file list,
 * republishes the list and reports true to the callback.
 */
package app.cloud;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import callback.ResultCallback;
import com.dropbox.core.v2.files.Metadata;

public final class RemoveItemConsumer implements Consumer {
  public final CloudViewModel viewModel;
  public final Metadata item;
  public final ResultCallback callback;

  @Override
  public final void accept(Object value) {
    List<Metadata> items = this.viewModel.filesLiveData.getValue();
    int index = items.size();
    // Scans from the end and removes only the last entry whose lowercase path equals the deleted
    // item's; if none matches, the list is republished unchanged.
    while (--index >= 0) {
      if (items.get(index).getPathLower().equals(this.item.getPathLower())) {
        items.remove(index);
        break;
      }
    }

    this.viewModel.filesLiveData.setValue(items);
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }

  public RemoveItemConsumer(CloudViewModel viewModel, Metadata item, DropboxResultHandler callback) {
    this.viewModel = viewModel;
    this.item = item;
    this.callback = callback;
  }
}
