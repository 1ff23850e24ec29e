package app.cloud;

import androidx.lifecycle.Observer;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;

import app.lambda.Callback;

/**
 * Same behaviour as FunctionObserver: every mode forwards the value unchanged to function. Only
 * the static field read beforehand differs.
 */
public final class FunctionObserverAlt implements Observer {
    
    public final int mode;
    
    public final Callback function;
    
    public FunctionObserverAlt(int mode, Callback function) {
        this.mode = mode;
        this.function = function;
    }
    
    @Override
    public final void onChanged(Object param) {
        switch (mode) {
            case 0: {
                int placeholderCode = DropboxActivity.placeholderCode;
                function.invoke(param);
                break;
            }
            default: {
                int defaultId = OneDriveActivity.DEFAULT_ID;
                function.invoke(param);
                break;
            }
        }
    }
}
