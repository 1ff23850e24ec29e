/*
 * Finds files with the same content on device storage and lists them as numbered groups. A tap on
 * one of five category cards passes through onClick, which on API 30+ first requires all-files
 * access, then handleClick and startScan. startScan clears the static duplicateGroups and runs a
 * ScanTask. The task walks primary and removable storage through collectFiles into the fileList
 * buckets keyed by extension, keeps the buckets of the chosen category, groups their files by size
 * and compares same-size files pairwise with areFilesIdentical. Each match set is appended to
 * duplicateGroups as a DuplicateGroup while tvNumber shows the running group count, and
 * onPostExecute opens one of two result screens; startScan allows one running scan at a time, and
 * onDestroy cancels it.
 */
package dornelia.com.sellsourcecode.duplicatefileremover;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velvatra.cloudexplorer.R;

import ads.AdDisplayManager;

import app.storage.LocaleUtils;
import app.storage.StoragePaths;

import stats.StatsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.DuplicateFile;
import model.DuplicateGroup;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Serves as the click listener for the five category cards and the back icon, so every tap reaches
 * onClick first.
 */
public class DuplicateMainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Static, so the groups outlive this activity instance and stay reachable by class name.
     * startScan empties it, and the running ScanTask appends to it from its worker thread, one
     * DuplicateGroup per set of matching files.
     */
    public static ArrayList<DuplicateGroup> duplicateGroups = new ArrayList<>();

    public StatsTracker statsTracker;

    public RelativeLayout cvImage;
    public RelativeLayout cvAudio;
    public RelativeLayout cvVideo;
    public RelativeLayout cvDoc;
    public RelativeLayout cvOther;
    /**
     * tvNumber and animation are shown only while a scan runs: startScan makes them visible and
     * onPostExecute hides them again.
     */
    public TextView tvNumber;
    public LottieAnimationView animation;
    public ImageView imvLeft;

    /**
     * Null until the first scan. It is kept afterwards so startScan can tell whether a scan is
     * still RUNNING and onDestroy can cancel it.
     */
    public ScanTask mScanTask;
    /**
     * Maps each extension's string resource text to the files found with that extension. It is
     * created in onCreate, then cleared and reseeded at the start of every scan.
     */
    public HashMap<String, ArrayList<File>> fileList;
    /**
     * Per-category views over fileList. Each scan of a category overwrites the same keys with that
     * scan's list objects, so these maps hold the lists of the latest scan of their category.
     */
    public HashMap<String, ArrayList<File>> docFiles = new HashMap<>();
    public HashMap<String, ArrayList<File>> imageFiles = new HashMap<>();

    public HashMap<String, ArrayList<File>> videoFiles = new HashMap<>();
    public HashMap<String, ArrayList<File>> audioFiles = new HashMap<>();
    public HashMap<String, ArrayList<File>> otherFiles = new HashMap<>();
    /**
     * Storage permissions not yet granted, gathered in onCreate and requested together.
     */
    public ArrayList<String> listPermission;

    /**
     * Returns false at once if either file is missing or their lengths differ. Files of at most
     * 3000 bytes are compared in full, and longer ones by three 512-byte samples. Since both
     * lengths are equal by then, both streams follow the same offsets. A read error yields false,
     * while any other Throwable closes both streams and is rethrown to the caller.
     */
    public static boolean areFilesIdentical(File file, File file2) throws IOException {
        if (!file.exists()) {
            return false;
        }
        if (!file2.exists()) {
            return false;
        }
        if (file.length() != file2.length()) {
            return false;
        }
        // Small files get a full byte comparison. An IOException there is printed and the pair
        // counts as different.
        if (file.length() <= 3000) {
            try {
                return FileUtils.contentEquals(file, file2);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Larger files are compared by 512-byte samples instead of their full content
        try {
            if (!file.exists()) {
                return false;
            }
            InputStream fileInputStream = new FileInputStream(file);
            InputStream fileInputStream2 = new FileInputStream(file2);
            try {
                byte[] startBytes = new byte[512];
                IOUtils.read(fileInputStream, startBytes, 0, 512);
                String str_start = new String(startBytes, StandardCharsets.ISO_8859_1);
                // After the first 512 bytes, this skip brings the stream to length / 2 + 256. For
                // a 10000-byte file that is 512 + 4744 = 5256, so the middle sample covers 5256 to
                // 5767. The next skip is 10000 - 512 - 5768 = 3720, reaching 9488, so the end
                // sample covers 9488 to 9999. Because lengths exceed 3000 on this path, both skips
                // are positive; at 3001 bytes they are 1244 and 221.
                IOUtils.skip(fileInputStream, (file.length() / 2) - 256);
                byte[] middleBytes = new byte[512];
                IOUtils.read(fileInputStream, middleBytes, 0, 512);
                String str_middle = new String(middleBytes, StandardCharsets.ISO_8859_1);
                // The stream stands at length / 2 + 768 here, so this skip reaches the last 512 bytes.
                IOUtils.skip(fileInputStream, file.length() - 512 - (file.length() / 2 + 768));
                byte[] endBytes = new byte[512];
                IOUtils.read(fileInputStream, endBytes, 0, 512);
                String str_end = new String(endBytes, StandardCharsets.ISO_8859_1);
                // The second file is read at the same offsets, since its length equals the
                // first's.
                byte[] startBytes2 = new byte[512];
                IOUtils.read(fileInputStream2, startBytes2, 0, 512);
                String str_start2 = new String(startBytes2, StandardCharsets.ISO_8859_1);
                IOUtils.skip(fileInputStream2, (file2.length() / 2) - 256);
                byte[] middleBytes2 = new byte[512];
                IOUtils.read(fileInputStream2, middleBytes2, 0, 512);
                String str_middle2 = new String(middleBytes2, StandardCharsets.ISO_8859_1);
                IOUtils.skip(fileInputStream2, file2.length() - 512 - (file2.length() / 2 + 768));
                byte[] endBytes2 = new byte[512];
                IOUtils.read(fileInputStream2, endBytes2, 0, 512);
                String str_end2 = new String(endBytes2, StandardCharsets.ISO_8859_1);
                // The files count as identical only if all three 512-byte samples match, so files
                // that differ only outside the sampled regions are reported as identical. ISO-8859-1
                // gives each byte its own character, so samples of different bytes never match.
                if (!str_start.equals(str_start2) || !str_middle.equals(str_middle2) || !str_end.equals(str_end2)) {
                    fileInputStream.close();
                    fileInputStream2.close();
                    return false;
                }
                fileInputStream.close();
                fileInputStream2.close();
                return true;
            } catch (IOException e2) {
                fileInputStream.close();
                fileInputStream2.close();
                return false;
            } catch (Throwable th) {
                fileInputStream.close();
                fileInputStream2.close();
                throw th;
            }
        } catch (FileNotFoundException e3) {
            // Reached when either stream cannot be opened, for instance for a file removed since
            // the existence check; the pair then counts as different.
            return false;
        }
    }

    /**
     * Maps the tapped view to a scan category: image 1, video 2, audio 3, documents 4, other 5.
     * These numbers must stay in step with the ScanTask switch and getScanTitle. The back icon
     * uses the superclass's back handling.
     */
    public final void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.cvImage) {
            startScan(1);
        } else if (id == R.id.cvAudio) {
            startScan(3);
        } else if (id == R.id.cvVideo) {
            startScan(2);
        } else if (id == R.id.cvDoc) {
            startScan(4);
        } else if (id == R.id.cvOther) {
            startScan(5);
        } else if (id == R.id.imvLeft) {
            super.onBackPressed();
        }
    }

    /**
     * Starts a scan of category i unless the previous task is still RUNNING, in which case only a
     * toast appears. A task that was cancelled but whose background work has not ended still
     * reports RUNNING.
     */
    public final void startScan(int i) {
        AsyncTask asyncTask = this.mScanTask;
        if (asyncTask == null || asyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Emptied before the new task starts, so the result list holds only this scan's
            // groups.
            duplicateGroups.clear();

            statsTracker.getClass();
            this.tvNumber.setVisibility(View.VISIBLE);
            this.animation.setVisibility(View.VISIBLE);
            this.tvNumber.setText(getString(R.string.analyzing));
            // A fresh task is created each time because an AsyncTask instance can be executed only
            // once. The empty array reaches doInBackground, which does not read it.
            this.mScanTask = new ScanTask(i);
            this.mScanTask.execute(new String[0]);
            return;
        }
        Toast.makeText(this, getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the given entries depth-first: it recurses into directories and sorts each plain file
     * into the fileList bucket for its extension. Matching uses a case-sensitive name suffix
     * tested in the order below, and the first hit wins. So 'photo.JPG' or a file with an unlisted
     * extension is skipped. A file is added only if its bucket already exists in fileList, which
     * ScanTask seeds before calling this.
     */
    public final void collectFiles(File[] files) {
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    String path = files[i].getPath();
                    File file = new File(path);
                    // listFiles returns null for a directory that cannot be read, and the null
                    // check at the top of this method absorbs that.
                    collectFiles(!file.isDirectory() ? new File[0] : file.listFiles());
                } else {
                    File file = files[i];
                    String name = file.getName();
                    if (name.endsWith(".apk")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.apk));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".zip")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.zip));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".vcf")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.vcf));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".mp3")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.mp3));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".aac")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.aac));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".amr")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.amr));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".m4a")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.m4a));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".ogg")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.ogg));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".wav")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.wav));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".flac")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.flac));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".3gp")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string._3gp));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".mp4")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.mp4));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".mkv")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.mkv));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".webm")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.webm));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".jpg")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.jpg));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".jpeg")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.jpeg));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".png")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.png));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".bmp")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.bmp));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".gif")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.gif));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".doc")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.doc));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".docx")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.docx));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".html")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.html));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".pdf")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.pdf));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".txt")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.txt));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".xml")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.xml));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".xlsx")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.xlsx));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".js")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.js));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".css")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.css));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".dat")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.dat));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".cache")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.cache));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".nomedia")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.nomedia));
                        if (list != null) {
                            list.add(file);
                        }
                    } else if (name.endsWith(".emptyshow")) {
                        ArrayList list = (ArrayList) this.fileList.get(getString(R.string.emptyshow));
                        if (list != null) {
                            list.add(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Title for the result screens: 1 to 5 give the scan strings in the same order as
     * handleClick's categories, and any other number gives the app name.
     */
    public final String getScanTitle(int i) {
        if (i == 1) {
            return getString(R.string.scan_image_file);
        }
        if (i == 2) {
            return getString(R.string.scan_video_file);
        }
        if (i == 3) {
            return getString(R.string.scan_audio_file);
        }
        if (i == 4) {
            return getString(R.string.scan_doc_file);
        }
        return i != 5 ? getString(R.string.app_name) : getString(R.string.scan_all_file);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds the views, registers this activity as their click listener, requests the missing
     * storage permissions with code 100 and shows a native ad. fileList is created here so the map
     * exists before any scan touches it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicate_main);
        this.tvNumber = (TextView) findViewById(R.id.tvNumber);
        this.animation = (LottieAnimationView) findViewById(R.id.animation);

        this.cvImage = (RelativeLayout) findViewById(R.id.cvImage);
        this.cvAudio = (RelativeLayout) findViewById(R.id.cvAudio);
        this.cvVideo = (RelativeLayout) findViewById(R.id.cvVideo);
        this.cvDoc = (RelativeLayout) findViewById(R.id.cvDoc);
        this.cvOther = (RelativeLayout) findViewById(R.id.cvOther);

        this.imvLeft = (ImageView) findViewById(R.id.imvLeft);
        this.statsTracker = new StatsTracker();


        this.cvImage.setOnClickListener(this);
        this.cvAudio.setOnClickListener(this);
        this.cvVideo.setOnClickListener(this);
        this.cvDoc.setOnClickListener(this);
        this.cvOther.setOnClickListener(this);

        this.imvLeft.setOnClickListener(this);
        this.listPermission = new ArrayList<>();
        // API 33 and later use the media permissions for images and video, and API 23 to 32 use
        // the broad storage ones. Below API 23 nothing is requested, since those permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!LocaleUtils.hasPermission(this, "android.permission.READ_MEDIA_IMAGES")) {
                this.listPermission.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (!LocaleUtils.hasPermission(this, "android.permission.READ_MEDIA_VIDEO")) {
                this.listPermission.add("android.permission.READ_MEDIA_VIDEO");
            }
        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            if (!LocaleUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.listPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (!LocaleUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                this.listPermission.add("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
        // requestPermissions exists only from API 23, hence the guard, and an empty list needs no
        // request.
        if (Build.VERSION.SDK_INT >= 23 && !this.listPermission.isEmpty()) {
            requestPermissions(this.listPermission.toArray(new String[0]), 100);
        }
        this.fileList = new HashMap<>();
        // Shows a native ad through the shared AdDisplayManager instance.
        AdDisplayManager.getInstance().showNative(this);

    }

    @Override
    protected final void onDestroy() {
        // A scan still running for a screen that goes, as on a rotation, is cancelled: the next
        // screen's scan empties the shared result list and fills it alone.
        if (mScanTask != null) {
            mScanTask.cancel(false);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * For request 100, each result is checked in turn. A granted one (0,
     * PackageManager.PERMISSION_GRANTED) makes sure the restoredPhotosPath directory exists. Any
     * denied one shows a toast and finishes the activity. An empty result array, as when the
     * request is interrupted, skips the loop and leaves the activity open.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == 0) {
                    File file = new File(StoragePaths.restoredPhotosPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * On API 30 and later, scanning requires all-files access. Without it, the tap opens the
     * system screen that grants it for this package and starts no scan, so the user has to tap the
     * card again after returning. The back icon goes through this check too. Older versions go
     * straight to handleClick.
     */
    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                handleClick(v);
            } else {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } else handleClick(v);
    }

    /**
     * Raw AsyncTask that does the whole scan in doInBackground on a worker thread. It reports
     * group numbers through publishProgress and opens the result screen in onPostExecute on the
     * main thread. It reads and writes the outer activity's maps and the static duplicateGroups.
     */
    public final class ScanTask extends AsyncTask {
        /**
         * The category passed by startScan; a value outside 1 to 5 reaches the default branch,
         * which examines every bucket.
         */
        public int category;

        public ScanTask(int i) {
            this.category = i;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] params = (String[]) objArr;
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Reset and reseeded on every run. collectFiles adds only to keys that are present, so
            // this set of keys decides which extensions a scan records. Each key is the resource
            // string text, the same lookup collectFiles and the category switch use.
            fileList.clear();
            fileList.put(getString(R.string.apk), new ArrayList<>());

            fileList.put(getString(R.string.zip), new ArrayList<>());

            fileList.put(getString(R.string.vcf), new ArrayList<>());

            fileList.put(getString(R.string.mp3), new ArrayList<>());

            fileList.put(getString(R.string.aac), new ArrayList<>());

            fileList.put(getString(R.string.amr), new ArrayList<>());

            fileList.put(getString(R.string.m4a), new ArrayList<>());

            fileList.put(getString(R.string.ogg), new ArrayList<>());

            fileList.put(getString(R.string.wav), new ArrayList<>());

            fileList.put(getString(R.string.flac), new ArrayList<>());

            fileList.put(getString(R.string._3gp), new ArrayList<>());

            fileList.put(getString(R.string.mp4), new ArrayList<>());

            fileList.put(getString(R.string.mkv), new ArrayList<>());

            fileList.put(getString(R.string.webm), new ArrayList<>());

            fileList.put(getString(R.string.jpg), new ArrayList<>());

            fileList.put(getString(R.string.jpeg), new ArrayList<>());

            fileList.put(getString(R.string.png), new ArrayList<>());

            fileList.put(getString(R.string.bmp), new ArrayList<>());

            fileList.put(getString(R.string.gif), new ArrayList<>());

            fileList.put(getString(R.string.doc), new ArrayList<>());

            fileList.put(getString(R.string.docx), new ArrayList<>());

            fileList.put(getString(R.string.html), new ArrayList<>());

            fileList.put(getString(R.string.pdf), new ArrayList<>());

            fileList.put(getString(R.string.txt), new ArrayList<>());

            fileList.put(getString(R.string.xml), new ArrayList<>());

            fileList.put(getString(R.string.xlsx), new ArrayList<>());

            fileList.put(getString(R.string.js), new ArrayList<>());

            fileList.put(getString(R.string.css), new ArrayList<>());

            fileList.put(getString(R.string.dat), new ArrayList<>());

            fileList.put(getString(R.string.cache), new ArrayList<>());

            fileList.put(getString(R.string.nomedia), new ArrayList<>());

            fileList.put(getString(R.string.emptyshow), new ArrayList<>());

            // The primary shared storage is walked first.
            File file = new File(absolutePath);
            collectFiles(!file.isDirectory() ? new File[0] : file.listFiles());

            // Collects the roots of removable volumes. getExternalFilesDirs gives this app's
            // directory on each mounted volume, a path ending in /Android/data/<package>/files,
            // and the part before /Android is that volume's root. Null entries stand for volumes
            // that are not currently available.
            ArrayList storagePaths = new ArrayList();

            File[] externalFilesDirs = getExternalFilesDirs(null);
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                for (File externalDir : externalFilesDirs) {
                    if (externalDir != null) {
                        String[] split = externalDir.getPath().split("/Android");
                        if (split != null && split.length > 0) {
                            String rootPath = split[0];
                            // Only removable volumes are kept, since the primary volume was
                            // already walked from getExternalStorageDirectory.
                            if (Environment.isExternalStorageRemovable(externalDir)) {
                                storagePaths.add(rootPath);
                            }
                        }
                    }
                }
            }

            // No removable volume found: fall back to the mount table
            if (storagePaths.isEmpty()) {
                String output = "";
                InputStream inputStream = null;
                try {
                    // Runs a shell pipeline, waits for it to end, then reads its combined output
                    // and error text. Any exception leaves output as it stood and adds no path.
                    Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                            .redirectErrorStream(true).start();
                    process.waitFor();
                    inputStream = process.getInputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        output = output + new String(buffer, 0, read);
                    }
                    inputStream.close();
                } catch (Exception e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                        }
                    }
                }
                if (!output.trim().isEmpty()) {
                    // Each output line adds its third space-separated field as a storage path.
                    String[] lines = output.split("\n");
                    if (lines.length > 0) {
                        for (String line : lines) {
                            storagePaths.add(line.split(" ")[2]);
                        }
                    }
                }
            }

            int size = storagePaths.size();
            String[] paths = new String[size];
            for (int i = 0; i < storagePaths.size(); i++) {
                paths[i] = (String) storagePaths.get(i);
            }

            // Each root that exists is walked into the same buckets, on top of what the primary
            // scan found.
            if (size > 0) {
                for (int i2 = 0; i2 < size; i2++) {
                    String str = paths[i2];
                    File storageRoot = new File(str);
                    if (storageRoot.exists()) {
                        collectFiles(storageRoot.listFiles());
                    }
                }
            }
            HashMap<String, ArrayList<File>> allFile;
            // Picks the buckets for the category. The category maps receive the very list objects
            // held in fileList, not copies. Category 5 takes zip, apk, vcf, js, css, dat and
            // cache, so the nomedia and emptyshow buckets are examined only by the default branch.
            switch (this.category) {
                case 1:
                    imageFiles.put(getString(R.string.jpg), fileList.get(getString(R.string.jpg)));

                    imageFiles.put(getString(R.string.jpeg), fileList.get(getString(R.string.jpeg)));

                    imageFiles.put(getString(R.string.png), fileList.get(getString(R.string.png)));

                    imageFiles.put(getString(R.string.bmp), fileList.get(getString(R.string.bmp)));

                    imageFiles.put(getString(R.string.gif), fileList.get(getString(R.string.gif)));

                    allFile = imageFiles;
                    break;
                case 2:

                    videoFiles.put(getString(R.string._3gp), fileList.get(getString(R.string._3gp)));

                    videoFiles.put(getString(R.string.mp4), fileList.get(getString(R.string.mp4)));

                    videoFiles.put(getString(R.string.mkv), fileList.get(getString(R.string.mkv)));

                    videoFiles.put(getString(R.string.webm), fileList.get(getString(R.string.webm)));

                    allFile = videoFiles;
                    break;
                case 3:

                    audioFiles.put(getString(R.string.mp3), fileList.get(getString(R.string.mp3)));

                    audioFiles.put(getString(R.string.aac), fileList.get(getString(R.string.aac)));

                    audioFiles.put(getString(R.string.amr), fileList.get(getString(R.string.amr)));

                    audioFiles.put(getString(R.string.m4a), fileList.get(getString(R.string.m4a)));

                    audioFiles.put(getString(R.string.ogg), fileList.get(getString(R.string.ogg)));

                    audioFiles.put(getString(R.string.wav), fileList.get(getString(R.string.wav)));

                    audioFiles.put(getString(R.string.flac), fileList.get(getString(R.string.flac)));

                    allFile = audioFiles;
                    break;
                case 4:

                    docFiles.put(getString(R.string.doc), fileList.get(getString(R.string.doc)));

                    docFiles.put(getString(R.string.docx), fileList.get(getString(R.string.docx)));

                    docFiles.put(getString(R.string.html), fileList.get(getString(R.string.html)));

                    docFiles.put(getString(R.string.pdf), fileList.get(getString(R.string.pdf)));

                    docFiles.put(getString(R.string.txt), fileList.get(getString(R.string.txt)));

                    docFiles.put(getString(R.string.xml), fileList.get(getString(R.string.xml)));

                    docFiles.put(getString(R.string.xlsx), fileList.get(getString(R.string.xlsx)));

                    allFile = docFiles;
                    break;
                case 5:

                    otherFiles.put(getString(R.string.zip), fileList.get(getString(R.string.zip)));

                    otherFiles.put(getString(R.string.apk), fileList.get(getString(R.string.apk)));

                    otherFiles.put(getString(R.string.vcf), fileList.get(getString(R.string.vcf)));

                    otherFiles.put(getString(R.string.js), fileList.get(getString(R.string.js)));

                    otherFiles.put(getString(R.string.css), fileList.get(getString(R.string.css)));

                    otherFiles.put(getString(R.string.dat), fileList.get(getString(R.string.dat)));

                    otherFiles.put(getString(R.string.cache), fileList.get(getString(R.string.cache)));

                    allFile = otherFiles;
                    break;
                default:
                    allFile = fileList;
                    break;
            }
            // Duplicates are searched within one extension bucket at a time, so equal files with
            // different extensions never share a group. groupNumber keeps counting across all
            // buckets.
            ArrayList categoryKeys = new ArrayList(allFile.keySet());
            int groupNumber = 1;
            for (int keyIndex = 0; keyIndex < categoryKeys.size(); keyIndex++) {
                ArrayList categoryFiles = (ArrayList) allFile.get(categoryKeys.get(keyIndex));
                // Keyed by a File, the first file of a content set as chosen below, and mapped to
                // the list of files that match it.
                HashMap duplicatesBySize = new HashMap();
                if (categoryFiles != null) {
                    // Length to the files of that length. Only equal lengths can match, because
                    // areFilesIdentical rejects differing lengths, so this limits the pairwise
                    // comparisons to files within one size.
                    HashMap filesBySize = new HashMap();

                    Iterator<File> it = categoryFiles.iterator();
                    while (it.hasNext()) {
                        File next = it.next();
                        // The long length is autoboxed to a Long key, so equal sizes share one
                        // entry.
                        long length = next.length();
                        if (filesBySize.containsKey(length)) {
                            ((ArrayList) filesBySize.get(length)).add(next);
                        } else {
                            ArrayList sameSizeFiles = new ArrayList();
                            sameSizeFiles.add(next);
                            filesBySize.put(length, sameSizeFiles);
                        }
                    }
                    // Sizes with a single file cannot hold duplicates
                    ArrayList<Long> sizes = new ArrayList<>(filesBySize.keySet());
                    // Iterating a copy of the keys lets entries be removed inside the loop without
                    // a concurrent modification error.
                    for (int sizeIndex = 0; sizeIndex < sizes.size(); sizeIndex++) {
                        try {
                            if (((ArrayList) filesBySize.get(sizes.get(sizeIndex))).size() == 1) {
                                filesBySize.remove(sizes.get(sizeIndex));
                            }
                        } catch (Exception e) {
                        }
                    }
                    ArrayList remainingSizes = new ArrayList(filesBySize.keySet());
                    for (int sizeIndex = 0; sizeIndex < remainingSizes.size(); sizeIndex++) {
                        ArrayList candidates = (ArrayList) filesBySize.get(remainingSizes.get(sizeIndex));
                        int count = candidates.size();
                        // Example with same-size candidates [A, B, C], where A matches C and B
                        // differs from both. At first 0, A vs B fails and A vs C matches, so A is
                        // stored under key A. At first 1, B matches nothing and stays out. At
                        // first 2, C vs A matches, so C is stored under key min(2, 0) = A. The
                        // result is one group holding A and C, and each pair is read in both
                        // orders.
                        for (int first = 0; first < count; first++) {
                            for (int second = 0; second < count; second++) {
                                try {
                                    // Every candidate is compared with the others in turn until
                                    // its first match, in both orders. Any exception in one
                                    // comparison only skips that pair.
                                    if (first != second && first < count && second < count && areFilesIdentical((File) candidates.get(first), (File) candidates.get(second))) {
                                        File duplicate = (File) candidates.get(first);
                                        // Results are keyed by the first file of the same content:
                                        // the file itself, or the first one it matches when that
                                        // comes before it. Same-size files of another content
                                        // make their own group. The contains check stops a file
                                        // from being added more than once.
                                        Object key = candidates.get(Math.min(first, second));
                                        if (duplicatesBySize.containsKey(key)) {
                                            ArrayList duplicates = (ArrayList) duplicatesBySize.get(key);
                                            if (!duplicates.contains(duplicate)) {
                                                duplicates.add(duplicate);
                                            }
                                        } else {
                                            ArrayList duplicates = new ArrayList();
                                            duplicates.add(duplicate);
                                            duplicatesBySize.put(key, duplicates);
                                        }
                                        break;
                                    }
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }
                if (duplicatesBySize.size() > 0) {
                    ArrayList sizeKeys = new ArrayList(duplicatesBySize.keySet());

                    Iterator sizeIterator = sizeKeys.iterator();
                    while (sizeIterator.hasNext()) {
                        // Each key becomes a DuplicateGroup titled with the running groupNumber.
                        // An empty list gets no title or files and does not advance the number.
                        DuplicateGroup duplicateGroup = new DuplicateGroup();
                        ArrayList<File> groupFiles = (ArrayList) duplicatesBySize.get(sizeIterator.next());
                        if (groupFiles != null && groupFiles.size() > 0) {
                            duplicateGroup.title = "Group: " + groupNumber;
                            ArrayList<DuplicateFile> duplicateFiles = new ArrayList<>();
                            for (int fileIndex = 0; fileIndex < groupFiles.size(); fileIndex++) {
                                DuplicateFile duplicateFile = new DuplicateFile();
                                duplicateFile.file = groupFiles.get(fileIndex);
                                String path = ((File) groupFiles.get(fileIndex)).getPath();
                                // Type numbers by path suffix: apk 4, zip 6, vcf 5, the audio
                                // extensions 1, the video ones 2, doc, docx, html, txt, xml and
                                // xlsx 3, the image ones 0, pdf 7, anything else 8. pdf is tested
                                // apart from the other document types, so it gets 7.
                                duplicateFile.type = path.endsWith(".apk") ? 4 : path.endsWith(".zip") ? 6 : path.endsWith(".vcf") ? 5 : (path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".amr") || path.endsWith(".m4a") || path.endsWith(".ogg") || path.endsWith(".wav") || path.endsWith(".flac")) ? 1 : (path.endsWith(".3gp") || path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".webm")) ? 2 : (path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".html") || path.endsWith(".txt") || path.endsWith(".xml") || path.endsWith(".xlsx")) ? 3 : (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".bmp") || path.endsWith(".gif")) ? 0 : path.endsWith(".pdf") ? 7 : 8;
                                // The first file added to each group is explicitly set unchecked,
                                // and the others keep DuplicateFile's default.
                                if (fileIndex == 0) {
                                    duplicateFile.checked = false;
                                }
                                duplicateFiles.add(duplicateFile);
                            }
                            duplicateGroup.files = duplicateFiles;
                            // Sends the group number to onProgressUpdate, which shows it in
                            // tvNumber on the main thread. Numbering starts at 1.
                            publishProgress(new Integer[]{groupNumber});
                            groupNumber++;
                        }
                        // A scan cancelled with its screen adds nothing more to the shared list.
                        if (isCancelled()) {
                            // Returns before this group is appended, so the shared list gains
                            // nothing after cancellation.
                            return null;
                        }
                        // Appended from the worker thread. startScan keeps this activity from
                        // running a second task at the same time.
                        DuplicateMainActivity.duplicateGroups.add(duplicateGroup);
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Object[] objArr) {
            Integer[] numArr = (Integer[]) objArr;
            super.onProgressUpdate(numArr);
            tvNumber.setText(String.valueOf(numArr[0]));
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((ArrayList) obj);
            tvNumber.setText("");
            tvNumber.setVisibility(View.INVISIBLE);
            animation.setVisibility(View.INVISIBLE);
            if (DuplicateMainActivity.duplicateGroups.size() == 0) {
                Intent intent = new Intent(getApplicationContext(), NoFileActiviy.class);
                intent.putExtra("title_tool_bar", getScanTitle(this.category));
                startActivity(intent);
                return;
            }
            Intent intent2 = new Intent(getApplicationContext(), DuplicateActivity.class);
            intent2.putExtra("title_tool_bar", getScanTitle(this.category));
            startActivity(intent2);
        }
    }

}
