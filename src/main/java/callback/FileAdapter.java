package callback;

import android.view.View;

/** A list row's "more" button was tapped. */
public interface FileAdapter<T> {
    void onItemMoreClick(T item, View view, int position);
}
