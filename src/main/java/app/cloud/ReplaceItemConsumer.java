/*
 * Applies metadata returned by a Dropbox operation to the displayed listing: the entry at the old
 * item's path is swapped for the result in place, then the list is republished, loading is cleared
 * and the callback gets true.
 */
package app.cloud;

import java.util.List;

import callback.ResultCallback;
import com.dropbox.core.v2.files.Metadata;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReplaceItemConsumer implements Consumer<Metadata> {
  public final CloudViewModel viewModel;
  public final Metadata item;
  public final ResultCallback<Boolean> callback;

  @Override
  public final void accept(Metadata result) {
    List<Metadata> items = this.viewModel.filesLiveData.getValue();
    int index = items.size();
    // For example, with three entries and a match at index 1, the new metadata takes index 1 and
    // the other two keep their positions.
    while (--index >= 0) {
      if (items.get(index).getPathLower().equals(this.item.getPathLower())) {
        items.remove(index);
        items.add(index, result);
        break;
      }
    }

    this.viewModel.filesLiveData.setValue(items);
    this.viewModel.loading.postValue(false);
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }

  public ReplaceItemConsumer(CloudViewModel viewModel, Metadata item, ResultCallback<Boolean> callback) {
    this.viewModel = viewModel;
    this.item = item;
    this.callback = callback;
  }
}
