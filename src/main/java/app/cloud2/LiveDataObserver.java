package app.cloud2;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.main.MainActivity;

/**
 * LiveData observer whose id picks the action: 0 forwards each value to a Function1, any other id
 * shows it as the trash size on MainActivity.
 */
public final class LiveDataObserver implements Observer  {
    public final int id;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (id) {
            case 0:
                Function1 callback = (Function1) target;

                callback.invoke(value);
                break;
            default:
                MainActivity activity = (MainActivity) target;

                // The value is cast to Long, so observed data of another type throws
                // ClassCastException.
                activity.showTrashSize((Long) value);
                break;
        }
    }

    public LiveDataObserver(Object o, int i) {
        this.id = i;
        this.target = o;
    }
}
