package app.cloud;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.cloudexplorer.screen.music.MusicActivity;
import com.velvatra.cloudexplorer.screen.recentfile.TabRecentFileFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The mode fixes the target and event types. 0 pairs a Function1 with any event, 1 an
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
                ((Function1) target).invoke(event);
                break;
            }
            case 1: {
                ((AppManagerFragment) target).setLoadingVisible(
                    (Boolean) event
                );
                break;
            }
            case 2: {
                ((MusicActivity) this.target).showHideLoading((Boolean) event);
                break;
            }
            default: {
                ((TabRecentFileFragment) this.target).bindRecentFileList(
                    (List) event
                );
                break;
            }
        }
    }
}
