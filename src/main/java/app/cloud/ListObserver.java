package app.cloud;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.cloudexplorer.screen.music.MusicActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The mode fixes the types. 0 forwards to a Function1, 1 pairs an AppManagerFragment with a List,
 * and any other mode pairs a MusicActivity with a List. A mismatch throws ClassCastException.
 */
public final class ListObserver implements Observer {
    
    public final int mode;
    
    public final Object target;
    
    public ListObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onChanged(Object event) {
        switch (mode) {
            case 0: {
                ((Function1) target).invoke(event);
                break;
            }
            case 1: {
                ((AppManagerFragment) target).updateListVisibility(
                    (List) event
                );
                break;
            }
            default: {
                MusicActivity.handleAlbumList(
                    (MusicActivity) this.target, 
                    (List) event
                );
                break;
            }
        }
    }
}
