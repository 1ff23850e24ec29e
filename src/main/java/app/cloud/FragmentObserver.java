package app.cloud;

import androidx.lifecycle.Observer;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.cloudexplorer.screen.music.MusicActivity;
import com.velvatra.cloudexplorer.screen.recentfile.TabRecentFileFragment;

import java.util.List;

import app.lambda.Callback;

/**
 * The mode fixes the target and event types. 0 pairs a Callback with any event, 1 an
 * AppManagerFragment with a Boolean, 2 a MusicActivity with a Boolean, and any other mode a
 * TabRecentFileFragment with a List. A mismatched pair throws ClassCastException.
 */
public final class FragmentObserver implements Observer {
    
    public final int mode;
    
    public final Object target;
    
    public FragmentObserver(Object target, int mode) {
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
                AppManagerFragment.setLoadingVisible(
                    (AppManagerFragment) target, 
                    (Boolean) event
                );
                break;
            }
            case 2: {
                ((MusicActivity) this.target).showHideLoading((Boolean) event);
                break;
            }
            default: {
                TabRecentFileFragment.bindRecentFileList(
                    (TabRecentFileFragment) this.target, 
                    (List) event
                );
                break;
            }
        }
    }
}
