package app.storage;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    /**
     * Fixed path of a RestoredPhotos folder under external storage, computed once when the class
     * loads.
     */
    public static final String restoredPhotosPath = Environment.getExternalStorageDirectory()
            + File.separator + "RestoredPhotos";
}
