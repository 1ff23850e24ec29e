/*
 * Runs a junk-cleaning screen. On creation it binds the scan, clean and done views, measures
 * device storage, and then either schedules startScan after one second or shows a permission
 * dialog when usage-stats or storage access is missing. Scan results arrive through
 * setScanResults, which fills five per-category lists shown in an expandable list, and
 * showItemDetail opens a dialog for one entry. Cleaning runs MireRiaTask off the main thread to
 * free system cache and delete junkPaths. A chain of animation listeners then moves the progress
 * bar, swaps the broom for the done animation, fades the clean view through FadeOutTimer and
 * slides in the done view after an interstitial closes. The views bound in bindCleanViews must
 * exist before measureStorage, adjustLayoutForOrientation or any listener runs.
 */
package bralarix.cleanmaster.batterysaver.batterydoctor.clean;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velvatra.cloudexplorer.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import bralarix.cleanmaster.batterysaver.batterydoctor.clean.view.CircularProgressBar;

import ads.AdCloseCallback;
import ads.AdDisplayManager;
import app.cleaner.PermissionDialogHelper;
import app.cleaner.PermissionUtils2;
import app.mireria.MireRiaAdapter;
import app.zenbebex.JunkScanner;
import model.AppCacheEntry;
import model.JunkItem;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Activity state lives in public fields; every nested class is non-static, so each one reaches
 * that state through ActivityAdvancedCleaning.this.
 */
public class ActivityAdvancedCleaning extends AppCompatActivity {
    public static final String TAG = "BS_AdvancedCleaning";
    /**
     * Request code checked in onActivityResult; when group 0 was the last entry opened, the chosen
     * app's cache size is queried again and the list is refreshed.
     */
    public static final int ACTIVITY_RES_ADVANCED_MANAGER = 101;
    /**
     * Request code for the all-files or write-storage request; when its result reaches
     * onActivityResult, the scan starts with no further check.
     */
    public static final int REQUEST_MANAGE_ALL_FILES_PERMISSION = 1003;
    /**
     * Request code whose result makes onActivityResult check storage access again, then either
     * start the scan or ask again under REQUEST_MANAGE_ALL_FILES_PERMISSION.
     */
    public static final int REQUEST_MANAGE_ALL_FILES_PERMISSION_START_SCAN = 1004;
    /**
     * Group labels in the order that groupIndex uses: 0 system cache, 1 APK, 2 ad cache, 3
     * download, 4 bin. Built only on the first setScanResults call.
     */
    public ArrayList<String> groupTitles;
    public RelativeLayout scanView;
    public CardView scanCard, resultCard;
    public TextView storageFreeText, storageTotalText;
    public FrameLayout cleanView, doneView, cleaningAnimContainer, cancelCleanButton;
    public LinearLayout cleanJunkButton, cleaningLayout;
    public LottieAnimationView broomAnimation, doneAnimation;
    public CircularProgressBar cleaningProgressBar;
    public TextView cleanCompleteInfo;
    public TextView doneInfo;
    public ExpandableListView expandableList;
    public MireRiaAdapter cacheAdapter;
    /**
     * cleanedSize feeds the done summary; freeBytes and totalBytes are filled by measureStorage,
     * which adds internal storage to any non-emulated external storage.
     */
    public double cleanedSize, freeBytes, totalBytes;
    /**
     * confirmCleanEnabled gates the clean button's warning dialog; systemCacheFreeEnabled decides
     * whether MireRiaTask asks the package manager to free cache before deleting files.
     */
    public boolean confirmCleanEnabled, systemCacheFreeEnabled;
    /**
     * Reflective handles. freeStorageMethod is looked up once in onCreate for cache freeing below
     * API 23; packageSizeMethod is looked up on every getCacheSize call below API 26.
     */
    public Method freeStorageMethod, packageSizeMethod;
    public ButtonClickListener clickListener = new ButtonClickListener();
    /**
     * One timer instance lives as long as the activity and is started from CleanDoneListener once
     * the done animation begins.
     */
    public final FadeOutTimer fadeOutTimer = new FadeOutTimer();
    /**
     * Byte totals per category, replaced by setScanResults together with the matching lists.
     */
    public double systemCacheSize, apkSize, downloadSize, adCacheSize, binSize;
    /**
     * The lists start empty, so they are non-null before any scan result arrives.
     */
    public ArrayList<AppCacheEntry> systemCacheGroups = new ArrayList<>();
    public ArrayList<JunkItem> apkItems = new ArrayList<>();
    public ArrayList<JunkItem> adCacheItems = new ArrayList<>();
    public ArrayList<JunkItem> downloadItems = new ArrayList<>();
    public ArrayList<JunkItem> binItems = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; showItemDetail assigns a new list on each call,
     * and onDestroy clears and nulls it.
     */
    public static ArrayList<String> pendingDeletePaths; // để chứa path tạm khi init detail dialog
    /**
     * Paths that MireRiaTask deletes one by one; when this is null or empty, the file deletion
     * step is skipped.
     */
    public ArrayList<String> junkPaths;
    public TextView systemCacheText, apkSizeText, adCacheText, downloadSizeText, binSizeText;
    public CircularProgressView systemCacheProgress, apkProgress, adCacheProgress, downloadProgress, binProgress;
    public ImageView systemCacheIcon, apkIcon, adCacheIcon, downloadScanIcon, binScanIcon;
    public JunkScanner junkScanner;
    /**
     * Holds the animator most recently built by animateProgress.
     */
    public ObjectAnimator progressAnimator;
    /**
     * groupIndex and childIndex remember the entry opened by showItemDetail so onActivityResult
     * can refresh it; packageCacheBytes is the scratch result shared by getCacheSize and
     * PackageStatsCallback.
     */
    public int groupIndex, childIndex, packageCacheBytes;

    public ActivityAdvancedCleaning() {
        // Double.longBitsToDouble(1L) is Double.MIN_VALUE, about 4.9e-324, so these sizes start as
        // the smallest positive double rather than zero until measureStorage or setScanResults
        // overwrites them.
        freeBytes = Double.longBitsToDouble(1L);
        totalBytes = Double.longBitsToDouble(1L);
        confirmCleanEnabled = false;
        // True by default, so MireRiaTask runs its cache-freeing step unless this is turned off
        // before the task starts.
        systemCacheFreeEnabled = true;
        systemCacheSize = Double.longBitsToDouble(1L);
        apkSize = Double.longBitsToDouble(1L);
        downloadSize = Double.longBitsToDouble(1L);
        adCacheSize = Double.longBitsToDouble(1L);
        binSize = Double.longBitsToDouble(1L);
    }

    /**
     * Deletes a file or directory tree depth-first. When z is true the starting file must be a
     * directory, otherwise nothing is removed; recursive calls pass false so plain files inside
     * are deleted too. Nothing happens unless external storage reports mounted, and this is
     * checked again on every recursive call. Example: for cache holding a/b.txt, b.txt is deleted
     * first, then a, then cache.
     */
    public static void deleteRecursively(File file, boolean z) {
        boolean equals = Environment.getExternalStorageState() != null ? Environment.getExternalStorageState().equals("mounted") : false;
        if (!equals) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (z && !file.isDirectory()) {
            return;
        }
        // Children go before the parent because File.delete fails on a non-empty directory;
        // listFiles returns null when a directory cannot be read, and then that directory stays in
        // place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child, false);
                }
            }
        }
        file.delete();
    }

    /**
     * Builds an ObjectAnimator on the bar's progress property with f as its only value and a
     * duration of j milliseconds, and marks f on the bar. The listener sets progress to f when the
     * animation ends and, when z is true, starts the fade that leads to the done screen. The shown
     * code calls this with 0.3 over 3000 ms when the scan view ends, and with 1.0 over 15000 ms
     * after MireRiaTask finishes.
     */
    @SuppressLint("AnimatorKeep")
    public final void animateProgress(CircularProgressBar circularProgressBar, float f, int j, boolean z) {
        // With a single value, ObjectAnimator takes that value as the end and reads the start from
        // the bar's progress getter.
        progressAnimator = ObjectAnimator.ofFloat(circularProgressBar, "progress", new float[]{f});
        progressAnimator.setDuration(j);
        progressAnimator.addListener(new ProgressAnimatorListener(circularProgressBar, f, z));
        progressAnimator.reverse();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(circularProgressBar));
        circularProgressBar.setMarkerProgress(f);
        progressAnimator.start();
    }

    /**
     * Listens on the progress animator: it starts the broom animation when the animator starts
     * and, at the end, can hand off to the cleaned-state sequence.
     */
    public final class ProgressAnimatorListener implements Animator.AnimatorListener {
        public final CircularProgressBar bar;
        public final float targetProgress;
        public final boolean showResult;

        public ProgressAnimatorListener(CircularProgressBar circularProgressBar, float f, boolean z) {
            bar = circularProgressBar;
            targetProgress = f;
            showResult = z;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // Sets progress to the target directly, so the bar ends on f no matter what the last
            // update frame wrote.
            bar.setProgress(targetProgress);
            // In the shown code only onPostExecute passes true, so only the final run to 1.0 hides
            // the scan view and fades out the cleaning widgets.
            if (showResult) {
                ActivityAdvancedCleaning.this.scanView.setVisibility(View.GONE);
                Animation loadAnimation = AnimationUtils.loadAnimation(ActivityAdvancedCleaning.this, R.anim.anim_fade_out);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(ActivityAdvancedCleaning.this, R.anim.anim_fade_out);
                // The broom has its own Animation instance so that CleanDoneListener fires once,
                // from the broom's fade; the bar, the text and the cancel button share the other
                // instance.
                ActivityAdvancedCleaning.this.broomAnimation.startAnimation(loadAnimation2);
                loadAnimation2.setAnimationListener(ActivityAdvancedCleaning.this.new CleanDoneListener());
                ActivityAdvancedCleaning.this.cleaningProgressBar.startAnimation(loadAnimation);
                ActivityAdvancedCleaning.this.cleanCompleteInfo.startAnimation(loadAnimation);
                // INVISIBLE hides the button but keeps its space in the layout while its fade
                // runs.
                ActivityAdvancedCleaning.this.cancelCleanButton.setVisibility(View.INVISIBLE);
                ActivityAdvancedCleaning.this.cancelCleanButton.startAnimation(loadAnimation);
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            ActivityAdvancedCleaning.this.broomAnimation.playAnimation();
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }
    }

    /**
     * Runs after the broom's fade: it swaps the broom and bar for the done animation, shows the
     * cleaned text with a fade-in and starts FadeOutTimer, which later fades the clean view.
     */
    public final class CleanDoneListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            ActivityAdvancedCleaning.this.broomAnimation.setVisibility(View.INVISIBLE);
            ActivityAdvancedCleaning.this.cleaningProgressBar.setVisibility(View.INVISIBLE);
            ActivityAdvancedCleaning.this.doneAnimation.setVisibility(View.VISIBLE);
            // A speed of 1.25 plays the done animation a quarter faster than its normal rate.
            ActivityAdvancedCleaning.this.doneAnimation.setSpeed(1.25f);
            ActivityAdvancedCleaning.this.doneAnimation.playAnimation();
            ActivityAdvancedCleaning.this.cleanCompleteInfo.setText(ActivityAdvancedCleaning.this.getString(R.string.pc_cleaned));
            ActivityAdvancedCleaning.this.cleanCompleteInfo.startAnimation(AnimationUtils.loadAnimation(ActivityAdvancedCleaning.this.getApplicationContext(), R.anim.anim_fade_in));
            ActivityAdvancedCleaning.this.fadeOutTimer.start();
        }
    }

    /**
     * Copies each animated float into the bar, so the bar follows the animator frame by frame.
     */
    public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final CircularProgressBar bar;

        public ProgressUpdateListener(CircularProgressBar circularProgressBar) {
            bar = circularProgressBar;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            bar.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }

    /**
     * Background cleaning pass. It can ask the package manager to free cache storage, waits on a
     * one-count latch, then deletes each path in junkPaths; onPostExecute drives the bar to 1.0
     * with the result flag set. Being an inner class, it reads the activity's fields from the
     * worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MireRiaTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                publishProgress();
                // The latch lets the path below API 23 wait for DeleteObserver's callback; from
                // API 23 it is counted down at once, so the await below returns immediately.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                if (ActivityAdvancedCleaning.this.systemCacheFreeEnabled) {
                    try {
                        if (Build.VERSION.SDK_INT < 23) {
                            // Asks to free as many bytes as the whole data partition holds. The
                            // (long) cast applies to the block count before the multiplication, so
                            // the product is a long. Example: 1,000,000 blocks of 4096 bytes gives
                            // 4,096,000,000, which is above Integer.MAX_VALUE.
                            ActivityAdvancedCleaning.this.freeStorageMethod.invoke(ActivityAdvancedCleaning.this.getPackageManager(), (long) statFs.getBlockCount() * statFs.getBlockSize(), new DeleteObserver(countDownLatch));
                        } else {
                            countDownLatch.countDown();
                        }
                        if (Build.VERSION.SDK_INT < 23) {
                            // Below API 23, each app folder under external Android/data has its
                            // cache subfolder removed; the true flag means nothing is removed for
                            // a folder whose cache path is not a directory.
                            boolean equals = Environment.getExternalStorageState() != null ? Environment.getExternalStorageState().equals("mounted") : false;
                            if (equals) {
                                String absolutePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data").getAbsolutePath();
                                String format = absolutePath + "/%s/cache";
                                File file = new File(absolutePath);
                                if (file.isDirectory()) {
                                    for (File file2 : file.listFiles()) {
                                        deleteRecursively(new File(String.format(format, file2.getName())), true);
                                    }
                                }
                            }
                        } else {
                            // From API 23, the package manager's declared methods are searched for
                            // a two-argument freeStorage, which is invoked with 8589934592 bytes
                            // (8 GiB) and a null second argument. The first invoke that succeeds
                            // ends the search; one that throws is logged and the search goes on.
                            PackageManager packageManager = ActivityAdvancedCleaning.this.getPackageManager();
                            Method[] methods = packageManager.getClass().getDeclaredMethods();
                            int length = methods.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                }
                                Method method = methods[i];
                                if (method.getName().equals("freeStorage") && method.getParameterTypes().length == 2) {
                                    try {
                                        method.invoke(packageManager, Long.valueOf(8589934592L), null);
                                        break;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                i++;
                            }
                        }
                        // Blocks until the latch reaches zero: already zero from API 23, and below
                        // that when DeleteObserver.onRemoveCompleted runs.
                        countDownLatch.await();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    } catch (IllegalArgumentException e3) {
                        e3.printStackTrace();
                    } catch (InterruptedException e4) {
                        e4.printStackTrace();
                    } catch (InvocationTargetException e5) {
                        e5.printStackTrace();
                        return null;
                    }
                }
                File file3;
                publishProgress();
                // Deletes each listed path; a null entry leaves file3 holding the previous File,
                // so delete is attempted on that File again.
                if ((ActivityAdvancedCleaning.this.junkPaths != null) && (ActivityAdvancedCleaning.this.junkPaths.size() != 0)) {
                    Iterator<String> it = ActivityAdvancedCleaning.this.junkPaths.iterator();
                    file3 = null;
                    while (it.hasNext()) {
                        String next = it.next();
                        if (next != null) {
                            file3 = new File(next);
                        }
                        if (file3 != null) {
                            file3.delete();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the main thread; moving to 1.0 over 15000 ms with the result flag set ends
            // in the done-screen sequence.
            ActivityAdvancedCleaning.this.animateProgress(ActivityAdvancedCleaning.this.cleaningProgressBar, 1.0f, 15000, true);
        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }

        /**
         * Observer handed to freeStorageAndNotify; it releases the latch when the system reports
         * completion, whatever the success flag.
         */
        public final class DeleteObserver extends IPackageDataObserver.Stub {
            public final CountDownLatch latch;

            public DeleteObserver(CountDownLatch countDownLatch) {
                this.latch = countDownLatch;
            }

            @Override
            public final void onRemoveCompleted(String str, boolean z) {
                this.latch.countDown();
            }
        }
    }

    /**
     * Drives the switch from scan to clean. On end the scan view is hidden, the bar moves to 0.3
     * over 3 seconds, and MireRiaTask starts on the thread pool so it is not queued behind other
     * AsyncTasks on the serial executor.
     */
    public final class ScanEndListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // Lays out the cleaning view for the current orientation as this animation begins.
            ActivityAdvancedCleaning.this.adjustLayoutForOrientation();
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            ActivityAdvancedCleaning.this.scanView.setVisibility(View.GONE);
            ActivityAdvancedCleaning.this.animateProgress(ActivityAdvancedCleaning.this.cleaningProgressBar, 0.3f, 3000, false);
            ActivityAdvancedCleaning.this.new MireRiaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Binds the scan, clean and done containers and shows only the scan view; the clean button
     * starts out non-clickable. Every button shares clickListener, which branches on view id.
     */
    public final void bindCleanViews() {
        cleanJunkButton = (LinearLayout) findViewById(R.id.btn_clean_junk);
        cleanJunkButton.setClickable(false);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        cleanJunkButton.setOnClickListener(clickListener);
        ((LinearLayout) findViewById(R.id.btn_clean_ram)).setOnClickListener(clickListener);
        ((LinearLayout) findViewById(R.id.btn_cool_down)).setOnClickListener(clickListener);
        ((LinearLayout) findViewById(R.id.btn_app_manager)).setOnClickListener(clickListener);
        scanView = (RelativeLayout) findViewById(R.id.view_scan);
        cleanView = (FrameLayout) findViewById(R.id.view_clean);
        doneView = (FrameLayout) findViewById(R.id.view_done);
        scanView.setVisibility(View.VISIBLE);
        cleanView.setVisibility(View.GONE);
        doneView.setVisibility(View.GONE);
        broomAnimation = (LottieAnimationView) findViewById(R.id.animation_clean_junk_broom);
        doneAnimation = (LottieAnimationView) findViewById(R.id.animation_clean_junk_done);
        cleaningProgressBar = (CircularProgressBar) findViewById(R.id.progress_bar_cleaning);
        TextView textView = (TextView) findViewById(R.id.tv_junk_scan_finish);
        TextView textView_unit = (TextView) findViewById(R.id.tv_size_unit);
        TextView textView_scanning = (TextView) findViewById(R.id.tv_scanning);
        cleanCompleteInfo = (TextView) findViewById(R.id.tv_clean_junk_complete_info);
        doneInfo = (TextView) findViewById(R.id.tv_clean_junk_done_info);
        cleaningLayout = (LinearLayout) findViewById(R.id.view_cleaning);
        cleaningAnimContainer = (FrameLayout) findViewById(R.id.view_cleaning_anim);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.btn_cancel_clean);
        storageFreeText = (TextView) findViewById(R.id.tv_storage_current_free);
        storageTotalText = (TextView) findViewById(R.id.tv_storage_total_info);
        cancelCleanButton = frameLayout;
        frameLayout.setOnClickListener(clickListener);
        scanCard = findViewById(R.id.sub_view_junk_clean_scan);
        resultCard = findViewById(R.id.sub_view_junk_clean_result);
        // Needs cleaningLayout and cleaningAnimContainer, so it must come after their lookups
        // above.
        adjustLayoutForOrientation();
    }

    // BACKGROUND
    @Override
    public final void onStop() {
        // Pausing the Lottie views stops their frame updates while the screen is not visible.
        super.onStop();
        broomAnimation.pauseAnimation();
        doneAnimation.pauseAnimation();
    }

    /**
     * Waits 1500 ms, ticking every 50 ms with each tick ignored, then fades out the clean view.
     * Once that fade ends it shows an interstitial ad, and when the ad closes the done view slides
     * in with the cleaned-size summary.
     */
    public final class FadeOutTimer extends CountDownTimer {
        @Override
        public final void onTick(long j) {
        }

        @Override
        public final void onFinish() {
            // The clean view is set GONE before its fade-out starts; the done view only appears
            // from the ad's close callback.
            cleanView.setVisibility(View.GONE);
            Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
            cleanView.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new FadeOutListener());
        }

        public final class FadeOutListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                AdDisplayManager.getInstance()//
                        .showInterstitial(new AdCloseCallback() {
                            @Override
                            public void onAdClosed(boolean adShown) {
                                // Runs whether or not an ad was shown, since adShown is not read.
                                Animation animationSlideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_in_right);
                                doneView.setVisibility(View.VISIBLE);
                                doneView.startAnimation(animationSlideIn);
                                animationSlideIn.setAnimationListener(new EmptyAnimationListener());
                                // The summary uses cleanedSize, split by AppUtils into a formatted
                                // number and a unit string.
                                doneInfo.setText(String.format(getString(R.string.cleared_cache_summary_text),
                                        AppUtils.formatSize(cleanedSize)
                                        , AppUtils.getSizeType(cleanedSize)));
                            }
                        });
            }
        }

        public FadeOutTimer() {
            super(1500, 50);
        }
    }

    // Clear heavy arrays and references
    @Override
    public final void onDestroy() {
        // Clears and nulls the lists so their contents can be collected; pendingDeletePaths is
        // static, so clearing it empties the list for every instance that points to it.
        try {
            if (systemCacheGroups != null) {
                systemCacheGroups.clear();
            }
            systemCacheGroups = null;
            if (groupTitles != null) {
                groupTitles.clear();
            }
            groupTitles = null;

            if (ActivityAdvancedCleaning.pendingDeletePaths != null) {
                ActivityAdvancedCleaning.pendingDeletePaths.clear();
            }
            ActivityAdvancedCleaning.pendingDeletePaths = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        // Runtime.gc only suggests a collection; the runtime is free to ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Starts the scan after any permission result, for any request code and whether or not the
        // permission was granted, for example after the WRITE_EXTERNAL_STORAGE request sent from
        // onActivityResult.
        super.onRequestPermissionsResult(i, strArr, iArr);
        startScan();
    }

    /**
     * Any exception during setup, such as a missing view or a failed storage query, is logged and
     * then the activity finishes.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_advanced_clean);
            bindCleanViews();
            AdDisplayManager.getInstance().showNative(this);
            try {
                // Looked up once here and used by MireRiaTask below API 23. If the method is
                // missing, the field stays null.
                freeStorageMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // measureStorage writes into storageFreeText and storageTotalText from bindCleanViews,
            // so it must run after that call.
            measureStorage();
            bindScanViews();
            final boolean hasUsagePermission = PermissionUtils2.hasUsageStatsPermission(ActivityAdvancedCleaning.this);
            // Storage access by API level: API 30 and up needs all-files access, API 23 to 29
            // needs WRITE_EXTERNAL_STORAGE at runtime, and below 23 access counts as granted.
            // onActivityResult repeats the same expression.
            boolean mManagerPass = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() :
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (ContextCompat.checkSelfPermission(ActivityAdvancedCleaning.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) : true;

            if (hasUsagePermission && mManagerPass) {
                // With both granted, the scan starts one second later; the no-argument Handler
                // posts to the looper of the calling thread, which here is the main thread.
                new Handler().postDelayed(() -> startScan(), 1000);
            } else {
                // hiển thị dialog hướng dẫn cấp quyền usage stats chỉ khi thiếu
                new PermissionDialogHelper(ActivityAdvancedCleaning.this).showPermissionDialog(hasUsagePermission, mManagerPass);
            }
        } catch (Exception ex) {
            Log.i(TAG, String.valueOf(ex.getLocalizedMessage()));
            finish();
        }
    }

    /**
     * Each call creates a new JunkScanner for this activity and stores it in junkScanner, which
     * finish later uses to cancel the scanner's tasks.
     */
    public final void startScan() {
        junkScanner = new JunkScanner(ActivityAdvancedCleaning.this);
        junkScanner.scanCallback = new ScanCallback();
    }


    @Override
    public final void finish() {
        // Stops the scanner before the activity closes: it sets the cancelled flag, cancels all
        // five tasks with interruption allowed, then drops the task references and the scanner
        // itself.
        if (junkScanner != null) {
            junkScanner.cancelled = true;
            junkScanner.cacheTask.cancel(true);
            junkScanner.apkTask.cancel(true);
            junkScanner.junkTask.cancel(true);
            junkScanner.downloadTask.cancel(true);
            junkScanner.largeTask.cancel(true);
            junkScanner.cacheTask = null;
            junkScanner.apkTask = null;
            junkScanner.junkTask = null;
            junkScanner.downloadTask = null;
            junkScanner.largeTask = null;
        }
        junkScanner = null;
        super.finish();
    }

    /**
     * Stores the five categories of scan results and their sizes. The adapter and group titles are
     * built only on the first call, while expandableList is still null; later calls replace the
     * fields but neither rebuild nor notify the adapter.
     */
    public final void setScanResults(ArrayList<AppCacheEntry> systemCacheGroups, double systemCacheSize,
            ArrayList<JunkItem> apkItems, double apkSize, ArrayList<JunkItem> adCacheItems, double adCacheSize,
            ArrayList<JunkItem> downloadItems, double downloadSize, ArrayList<JunkItem> binItems, double binSize) {
        this.systemCacheGroups = systemCacheGroups;
        this.apkItems = apkItems;
        this.adCacheItems = adCacheItems;
        this.downloadItems = downloadItems;
        this.binItems = binItems;
        this.systemCacheSize = systemCacheSize;
        this.apkSize = apkSize;
        this.adCacheSize = adCacheSize;
        this.downloadSize = downloadSize;
        this.binSize = binSize;
        if (expandableList == null) {
            expandableList = (ExpandableListView) findViewById(R.id.expandableListView);
            groupTitles = new ArrayList<>();
            // The order of these titles fixes the group indices that showItemDetail and
            // onActivityResult branch on.
            groupTitles.add("system cache");
            groupTitles.add("APK");
            groupTitles.add("Ad Cache");
            groupTitles.add("Download");
            groupTitles.add("bin");
            cacheAdapter = new MireRiaAdapter(this, groupTitles, this.systemCacheGroups, this.systemCacheSize,
                    this.apkItems, this.apkSize, this.adCacheItems, this.adCacheSize, this.downloadItems,
                    this.downloadSize, this.binItems, this.binSize);
            expandableList.setAdapter(cacheAdapter);
            // expand every group except the system cache one
            for (int i = 1; i < groupTitles.size(); i++) {
                expandableList.expandGroup(i);
            }
        }
    }

    /**
     * Binds the size text, the scanning progress view and the scanned icon for each of the five
     * categories into public fields; onCreate calls this after measureStorage.
     */
    public final void bindScanViews() {
        // text view
        systemCacheText = (TextView) findViewById(R.id.tv_size_system_cache);
        apkSizeText = (TextView) findViewById(R.id.tv_size_apk);
        adCacheText = (TextView) findViewById(R.id.tv_size_ad_cache);
        downloadSizeText = (TextView) findViewById(R.id.tv_size_download);
        binSizeText = (TextView) findViewById(R.id.tv_size_bin);
        // progress view
        systemCacheProgress = (CircularProgressView) findViewById(R.id.pgb_scanning_system_cache);
        apkProgress = (CircularProgressView) findViewById(R.id.pgb_scanning_apk);
        adCacheProgress = (CircularProgressView) findViewById(R.id.pgb_scanning_ad_cache);
        downloadProgress = (CircularProgressView) findViewById(R.id.pgb_scanning_download);
        binProgress = (CircularProgressView) findViewById(R.id.pgb_scanning_bin);
        // img Scanned view
        systemCacheIcon = (ImageView) findViewById(R.id.img_scanned_system_cache);
        apkIcon = (ImageView) findViewById(R.id.img_scanned_apk);
        adCacheIcon = (ImageView) findViewById(R.id.img_scanned_ad_cache);
        downloadScanIcon = (ImageView) findViewById(R.id.img_scanned_download);
        binScanIcon = (ImageView) findViewById(R.id.img_scanned_bin);
    }

    /**
     * Adds the data partition and, when external storage is not emulated, the external volume into
     * totalBytes and freeBytes, multiplying blocks by block size as doubles. storageFreeText
     * receives total minus free, which is used space: with 64,000,000,000 bytes total and
     * 20,000,000,000 free it shows 44,000,000,000 bytes, formatted.
     */
    public final void measureStorage() {

        // INTERNAL
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        freeBytes = (double) statFs.getAvailableBlocksLong() * (double) statFs.getBlockSizeLong();
        totalBytes = (double) statFs.getBlockCountLong() * (double) statFs.getBlockSizeLong();

        // EXTERNAL
        if (!Environment.isExternalStorageEmulated()) {
            statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes += ((double) statFs.getBlockCountLong() * (double) statFs.getBlockSizeLong());
            freeBytes += ((double) statFs.getAvailableBlocksLong() * (double) statFs.getBlockSizeLong());
        }

        storageTotalText.setText(AppUtils.formatSizeWithUnit(totalBytes));
        storageFreeText.setText(AppUtils.formatSizeWithUnit(totalBytes - freeBytes));
    }

    /**
     * Dispatches clicks by view id for the buttons bound in bindCleanViews.
     */
    public final class ButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            // The app manager button returns RESULT_OK with an empty Intent to the caller and
            // closes this screen; finish also cancels any running scan.
            if (id == R.id.btn_app_manager) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else if (id == R.id.btn_back) {
                onBackPressed();
            } else if (id == R.id.btn_cancel_clean) {
                return;
            } else if (id == R.id.btn_clean_junk) {
                // The warning dialog is built only while confirmCleanEnabled is true.
                if (confirmCleanEnabled) { // Show warning about cleaning

                    // Show dialog warning
                    PermissionDialogHelper helper = new PermissionDialogHelper(ActivityAdvancedCleaning.this);
                    // The dialog is kept in the helper's dialog field, and both buttons get
                    // listeners created from that same helper instance.
                    helper.dialog = new Dialog(ActivityAdvancedCleaning.this);
                    helper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    if (helper.dialog.getWindow() != null) {
                        helper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if (inflater == null) {
                            // Without an inflater, the click ends before any dialog is shown.
                            return;
                        }

                        View dialogView = inflater.inflate(R.layout.dialog_junk_clean_file_warning, null, false);

                        helper.dialog.setCanceledOnTouchOutside(true);
                        helper.dialog.setContentView(dialogView);
                        // Select the title so it can scroll its text
                        View appNameText = dialogView.findViewById(R.id.tv_title);
                        appNameText.setSelected(true);

                        // cancel button
                        FrameLayout buttonLayout = (FrameLayout) dialogView.findViewById(R.id.btn_cancel);
                        buttonLayout.setOnClickListener(helper.new CancelDialogListener());
                        // clean button
                        buttonLayout = (FrameLayout) dialogView.findViewById(R.id.btn_clean);
                        buttonLayout.setOnClickListener(helper.new StartCleaningListener());

                        // Show the dialog
                        helper.dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Receives package sizes from the reflective getPackageSizeInfo call and stores app cache plus
     * external cache bytes in packageCacheBytes, cast to int.
     */
    public final class PackageStatsCallback extends IPackageStatsObserver.Stub {
        @Override
        public final void onGetStatsCompleted(final PackageStats stats, final boolean z) {
            packageCacheBytes = (int) (stats.cacheSize + stats.externalCacheSize);
        }
    }

    /**
     * Returns a package's cache size in bytes as an int. From API 26 it queries
     * StorageStatsManager on each storage volume for the current user; each successful query
     * overwrites packageCacheBytes, so the value comes from the last volume that answered, and
     * failures are logged and skipped. Below 26 it invokes getPackageSizeInfo by reflection with a
     * PackageStatsCallback, which writes packageCacheBytes when it is called.
     */
    public final int getCacheSize(String pk) {
        // Reset first, so a missing service or a failed query yields 0.
        packageCacheBytes = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);

            if (storageStatsManager == null || storageManager == null) {
                return packageCacheBytes;
            }

            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            StorageStats storageStats;
            UUID storageUuid;
            UserHandle user = android.os.Process.myUserHandle();

            for (StorageVolume storageVolume : storageVolumes) {
                try {
                    String strUuid = storageVolume.getUuid();
                    // A null UUID marks the primary shared volume, which StorageStatsManager
                    // addresses as StorageManager.UUID_DEFAULT.
                    if (strUuid == null)
                        storageUuid = StorageManager.UUID_DEFAULT;
                    else
                        storageUuid = UUID.fromString(strUuid);

                    storageStats = storageStatsManager.queryStatsForPackage(storageUuid, pk, user);

                    // The int cast keeps only the low 32 bits of the long, so counts above
                    // Integer.MAX_VALUE do not come through unchanged.
                    packageCacheBytes = (int) storageStats.getCacheBytes();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                packageSizeMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            try {
                packageSizeMethod.invoke(getPackageManager(), pk, new PackageStatsCallback());
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return packageCacheBytes;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Applies the orientation layout again when the activity handles a configuration change
        // itself instead of being recreated.
        adjustLayoutForOrientation();
    }

    /**
     * Rearranges the cleaning layout: it fills its FrameLayout parent, runs horizontally in
     * landscape and vertically in portrait, and its animation container is made square. The casts
     * assume cleaningLayout sits in a FrameLayout and cleaningAnimContainer in a LinearLayout.
     */
    public final void adjustLayoutForOrientation() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cleaningLayout.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        cleaningLayout.setLayoutParams(layoutParams);

        if (isLandscape) {
            cleaningLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            cleaningLayout.setOrientation(LinearLayout.VERTICAL);
        }

        int animationContainerWidth;

        if (isLandscape) {
            // get smaller screen width
            DisplayMetrics displ = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displ);
            // In landscape, heightPixels is the shorter screen side, so the square fits the screen
            // height. Example: a 2400x1080 landscape display gives a 1080x1080 container.
            animationContainerWidth = displ.heightPixels;
        } else {
            animationContainerWidth = getResources().getDimensionPixelSize(R.dimen.view_animation_cleaning_junk_width);
        }

        LinearLayout.LayoutParams animationContainerParam = (LinearLayout.LayoutParams) cleaningAnimContainer.getLayoutParams();
        animationContainerParam.width = animationContainerWidth;
        animationContainerParam.height = animationContainerWidth;
        cleaningAnimContainer.setLayoutParams(animationContainerParam);
    }

    /**
     * Opens a detail dialog for one scan entry and remembers its indices for onActivityResult.
     * Group 0 shows the app's name, cache size and package, with a clean-button listener built
     * from the package name. Groups 1 to 4 put paths into a fresh pendingDeletePaths and hand them
     * to helper.showFileDetail. Any other group index returns without a dialog, and a child index
     * outside its list throws from get.
     */
    public final void showItemDetail(int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;

        PermissionDialogHelper helper = new PermissionDialogHelper(ActivityAdvancedCleaning.this);
        // init path list
        pendingDeletePaths = new ArrayList<>();
        JunkItem junkItem = null;
        if (groupIndex == 0) {
            // Uses this.childIndex, which the parameter was just copied into, so it matches the
            // other branches.
            AppCacheEntry app = systemCacheGroups.get(this.childIndex);
            String appName = app.appName;
            String packageName = app.packageName;
            double cacheSize = app.cacheSize;
            helper.dialog = new Dialog(this);
            helper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (helper.dialog.getWindow() != null) {
                helper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View dialogView = inflater.inflate(R.layout.dialog_app_cache_clean_detail, null, false);
                    helper.dialog.setCanceledOnTouchOutside(true);
                    helper.dialog.setContentView(dialogView);
                    dialogView.findViewById(R.id.tv_title).setSelected(true);
                    ((TextView) dialogView.findViewById(R.id.tv_title)).setText(appName);
                    ((TextView) dialogView.findViewById(R.id.tv_size_size)).setText(AppUtils.formatSizeWithUnit(cacheSize));
                    ((TextView) dialogView.findViewById(R.id.tv_pkg_value)).setText(packageName);
                    ((FrameLayout) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(helper.new CloseDialogListener());
                    ((FrameLayout) dialogView.findViewById(R.id.btn_clean)).setOnClickListener(helper.new OpenAppSettingsListener(packageName));
                    helper.dialog.show();
                }
            }
            return;
        } else if (groupIndex == 1) junkItem = apkItems.get(childIndex);
        else if (groupIndex == 2) junkItem = adCacheItems.get(childIndex);
        else if (groupIndex == 3) junkItem = downloadItems.get(childIndex);
        else if (groupIndex == 4) junkItem = binItems.get(childIndex);
        if (junkItem == null) return;
        // Ad-cache items carry several paths and a name that PermissionUtils2 turns into a display
        // label; the other groups carry one path, which also serves as the title.
        if (groupIndex == 2) {
            // add to pathList
            ActivityAdvancedCleaning.pendingDeletePaths.addAll(junkItem.paths);
            helper.showFileDetail(PermissionUtils2.getJunkDisplayName(this, junkItem.name), junkItem.size, pendingDeletePaths);
            return;
        }
        // add to pathlist
        ActivityAdvancedCleaning.pendingDeletePaths.add(junkItem.path);
        helper.showFileDetail(junkItem.path, junkItem.size, pendingDeletePaths);
    }

    /**
     * Set as the scanner's callback in startScan; it declares no members of its own.
     */
    public final class ScanCallback implements JunkScanner.ScanCallback {

    }

    /**
     * Handles three request codes; any exception inside is logged and then dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == ACTIVITY_RES_ADVANCED_MANAGER) {
                // Reads the cache size again for the app last opened in showItemDetail, so the
                // list shows its current size; entries in other groups are not refreshed here.
                if (groupIndex == 0) { // system cache
                    AppCacheEntry app = systemCacheGroups.get(childIndex);

                    // getCacheSize returns an int, which is widened into the double cacheSize.
                    app.cacheSize = getCacheSize(app.packageName);
                    if (cacheAdapter != null) cacheAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_MANAGE_ALL_FILES_PERMISSION_START_SCAN) {
                boolean mManagerPass = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() :
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) : true;
                if (!mManagerPass) {
                    // On API 30 and up, opens the all-files access screen for this package,
                    // falling back to the general all-files access settings screen if that intent
                    // fails. Both report back under REQUEST_MANAGE_ALL_FILES_PERMISSION, which
                    // then starts the scan.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse(String.format("package:%s",
                                    getApplicationContext().getPackageName())));
                            startActivityForResult(intent, REQUEST_MANAGE_ALL_FILES_PERMISSION);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, REQUEST_MANAGE_ALL_FILES_PERMISSION);
                        }
                    } else {
                        // Below API 30, asks for WRITE_EXTERNAL_STORAGE; the answer arrives in
                        // onRequestPermissionsResult, which starts the scan.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_MANAGE_ALL_FILES_PERMISSION);
                    }
                } else {
                    startScan();
                }
            } else if (requestCode == REQUEST_MANAGE_ALL_FILES_PERMISSION) {
                // Returning from the settings screen starts the scan without checking the
                // permission again.
                startScan();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No-op listener attached to the done view's slide-in animation.
     */
    public final class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
}
