package app.cloud;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.selectFolder.SelectFolderActivity;

import java.util.Stack;

import kotlin.jvm.functions.Function1;

/**
 * mode 0 forwards the event to target as a Function1. Any other mode needs a SelectFolderActivity
 * target and a Stack event. A mismatched pair throws ClassCastException.
 */
public final class DispatchObserver implements Observer {
    
    public final int mode;
    
    public final Object target;
    
    public DispatchObserver(Object target, int mode) {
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
            default: {
                ((SelectFolderActivity) target).undoStackChanged(
                    (Stack) event
                );
                break;
            }
        }
    }
}
