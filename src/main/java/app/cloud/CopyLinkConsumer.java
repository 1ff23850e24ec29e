/*
 * Consumes a link value and, when its text is non-empty, shows a toast and copies the text to the
 * clipboard through the view model's application context.
 */
package app.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvatra.cloudexplorer.R;

import io.reactivex.rxjava3.functions.Consumer;
import util.Clipboard;

public final class CopyLinkConsumer implements Consumer<Object> {
  public final CloudViewModel viewModel;

  @Override
  public final void accept(Object value) {
    // Nothing is shown or copied for an empty string.
    if (!TextUtils.isEmpty(value.toString())) {
      Context context = this.viewModel.application;
      Toast.makeText(context, context.getString(R.string.link_coppied), 0).show();
      Clipboard.copyText(this.viewModel.application, value.toString());
    }
  }

  public CopyLinkConsumer(CloudViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
