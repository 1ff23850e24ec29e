package app.cloud;

import androidx.lifecycle.Observer;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;

import app.lambda.Callback;

/**
 * Both branches pass the changed value unchanged to function. mode only chooses which activity
 * class's static field is read first.
 */
public final class FunctionObserver implements Observer {
    
    public final int mode;
    
    public final Callback function;
    
    public FunctionObserver(int mode, Callback function) {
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
