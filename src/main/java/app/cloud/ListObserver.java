package app.cloud;

import androidx.lifecycle.Observer;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.cloudexplorer.screen.music.MusicActivity;

import java.util.List;

import app.lambda.Callback;

/**
 * The mode fixes the types. 0 forwards to a Callback, 1 pairs an AppManagerFragment with a List,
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
                int placeholderCode = DropboxActivity.placeholderCode;
                ((Callback) target).invoke(event);
                break;
            }
            case 1: {
                AppManagerFragment.updateListVisibility(
                    (AppManagerFragment) target, 
                    (List) event
                );
                break;
            }
            default: {
                MusicActivity.updateAlbumList(
                    (MusicActivity) this.target, 
                    (List) event
                );
                break;
            }
        }
    }
}
