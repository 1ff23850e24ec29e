package com.velvatra.cloudexplorer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.velvatra.cloudexplorer.screen.ScreenTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, run as a user starts it, from the launcher icon, on a device with some photos,
 * documents, an APK and a zip: the intro, the storage permission, the splash, the main screen.
 * A picture of each screen lands in target/screens. README: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        // A 32 GB storage with a quarter of it free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 2_000_000, 2_000_000);
        photo("DCIM/Camera/beach.jpg", Color.rgb(30, 144, 255));
        photo("DCIM/Camera/party.png", Color.rgb(255, 140, 0));
        photo("Pictures/Screenshots/screen.png", Color.rgb(46, 139, 87));
        file("Documents/report.pdf", 80_000, 1);
        file("Documents/notes.txt", 2_000, 5);
        file("Documents/budget.xls", 30_000, 30);
        file("Download/tool.apk", 120_000, 4);
        file("Download/photos.zip", 60_000, 6);
        file("Music/Road/song.mp3", 300_000, 48);
        file("Movies/Trip/clip.mp4", 900_000, 20);
        new Launcher(new File("target/screens")).start();
    }

    private void photo(String path, int color) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
