/*
 * Scans device storage in five background tasks for app caches, APK archives, junk files grouped
 * by category, files in Download folders and large files, then hands the results to
 * ActivityAdvancedCleaning. The constructor starts all five AsyncTasks together. The file walkers
 * write into shared lists and byte totals on the outer object and call their task's
 * notifyProgress, which makes the main thread rebind views through bindViews and redraw totals
 * through updateSummary. Each task sets its done flag and sorts its list in onPostExecute, and
 * updateSummary passes everything to the activity once all five flags are set. The shared
 * cancelled flag stops every walk and every progress-driven view update.
 */
package app.zenbebex;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.ItemCountComparator;
import app.cleaner.PermissionUtils2;
import app.cleaner.SizeDescendingComparator;
import app.util.AppUtils;

import com.velvatra.cloudexplorer.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import bralarix.cleanmaster.batterysaver.batterydoctor.clean.ActivityAdvancedCleaning;

import model.AppCacheEntry;
import model.JunkItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public final class JunkScanner {
   /**
    * Read once from the SECONDARY_STORAGE environment variable and may be null. scanJunkDir,
    * scanApkDir and scanLargeFileDir return at once for a null path, so then only primary storage
    * is walked.
    */
   public String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
   /**
    * Each of the five done flags is cleared at the start of its task's doInBackground and set in
    * its onPostExecute on the main thread. updateSummary hands results over only when all five are
    * true.
    */
   public boolean cacheScanDone = false;
   public boolean apkScanDone = false;
   public boolean zenbeBexDone = false;
   public boolean downloadScanDone = false;
   public boolean largeScanDone = false;
   /**
    * Read by every walker loop, the cache-size loops, the stats observer and each
    * onProgressUpdate. Once set, walks return at their next entry and progress callbacks stop
    * touching views.
    */
   public boolean cancelled = false;
   public CircularProgressView apkProgressView;
   public AsyncTask apkTask;
   public CircularProgressView cacheProgressView;
   public AsyncTask cacheTask;
   public ImageView cacheDoneIcon;
   public AppCompatActivity activity;
   /**
    * Filled by PackageCacheScanTask through reflection and invoked only on its API 25 and below
    * path.
    */
   public Method sizeInfoMethod;
   public PackageManager packageManager;
   /**
    * cacheBytes, apkBytes, junkBytes, downloadBytes and largeBytes are the five category totals
    * that updateSummary adds into totalBytes. Each is written from its own scan while the main
    * thread reads it for display.
    */
   public double cacheBytes = Double.longBitsToDouble(1L);
   public double apkBytes = Double.longBitsToDouble(1L);
   public TextView totalSizeView;
   public CircularProgressView junkProgressView;
   public AsyncTask junkTask;
   public double downloadBytes = Double.longBitsToDouble(1L);
   public double junkBytes = Double.longBitsToDouble(1L);
   public TextView sizeUnitView;
   public double largeBytes = Double.longBitsToDouble(1L);
   public CircularProgressView largeProgressView;
   public AsyncTask largeTask;
   public double totalBytes = Double.longBitsToDouble(1L);
   public ImageView apkDoneIcon;
   public CircularProgressView downloadProgressView;
   public ImageView junkDoneIcon;
   public AsyncTask downloadTask;
   public ImageView downloadDoneIcon;
   public ImageView largeDoneIcon;
   public ScanCallback scanCallback;
   /**
    * Result lists handed to setScanResults. Each is filled during its scan and sorted in the
    * owning task's onPostExecute.
    */
   public ArrayList<AppCacheEntry> appCaches = new ArrayList<>();
   public ArrayList<JunkItem> apkFiles = new ArrayList<>();
   public ArrayList<JunkItem> junkGroups = new ArrayList<>();
   public ArrayList<JunkItem> downloadFiles = new ArrayList<>();
   public ArrayList<JunkItem> largeFiles = new ArrayList<>();
   /**
    * Per-category byte totals written by scanJunkDir. Every addition to one of them is mirrored
    * into junkBytes.
    */
   public double logBytes = Double.longBitsToDouble(1L);
   public double systemConfigBytes = Double.longBitsToDouble(1L);
   public TextView cacheSizeView;
   public TextView apkSizeView;
   public TextView junkSizeView;
   public TextView otherSizeView;
   public TextView largeSizeView;
   public double faceCacheBytes = Double.longBitsToDouble(1L);
   public double imSdkBytes = Double.longBitsToDouble(1L);
   public double unityAdsBytes = Double.longBitsToDouble(1L);
   public double everyplayBytes = Double.longBitsToDouble(1L);
   public double shareSdkBytes = Double.longBitsToDouble(1L);
   public double tempBytes = Double.longBitsToDouble(1L);
   public double thumbnailBytes = Double.longBitsToDouble(1L);
   public double emptyFolderBytes = Double.longBitsToDouble(1L);
   /**
    * Absolute paths per junk category. JunkFileScanTask.onPostExecute wraps each non-empty list,
    * with its byte total, into one JunkItem group.
    */
   public ArrayList<String> logPaths = new ArrayList<>();
   public ArrayList<String> systemConfigPaths = new ArrayList<>();
   public ArrayList<String> faceCachePaths = new ArrayList<>();
   public ArrayList<String> imSdkPaths = new ArrayList<>();
   public ArrayList<String> unityAdsPaths = new ArrayList<>();
   public ArrayList<String> everyplayPaths = new ArrayList<>();
   public ArrayList<String> shareSdkPaths = new ArrayList<>();
   public ArrayList<String> tempPaths = new ArrayList<>();
   public ArrayList<String> thumbnailPaths = new ArrayList<>();
   public ArrayList<String> emptyFolderPaths = new ArrayList<>();

   // ========== 回调接口 ==========
   public interface ScanCallback {
   }

   /**
    * activity must be an ActivityAdvancedCleaning, because bindViews and updateSummary cast it.
    * With any other activity those casts throw, and the calling task's catch block only prints the
    * exception, so nothing is shown.
    */
   public JunkScanner(AppCompatActivity activity) {
      this.activity = activity;
      this.packageManager = activity.getPackageManager();

      try {
         // The scans report progress through these fields, so all are set before any task starts.
         this.cacheTask = new PackageCacheScanTask();
         this.apkTask = new ApkScanTask();
         this.junkTask = new JunkFileScanTask();
         this.downloadTask = new DownloadScanTask();
         this.largeTask = new LargeFileScanTask();
         // executeOnExecutor with THREAD_POOL_EXECUTOR runs the five scans in parallel rather than
         // one after another on AsyncTask's default serial executor. All of them therefore read
         // and write the outer fields at the same time.
         this.cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
         this.apkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
         this.junkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
         this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
         this.largeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Called on the main thread from every onProgressUpdate and onPostExecute. It dereferences the
    * bound views, so bindViews must have run first. totalBytes is the sum of the five category
    * totals and is shown split into a number view and a unit view.
    */
   public final void updateSummary() {
      this.totalBytes = this.apkBytes + this.junkBytes + this.downloadBytes + this.largeBytes + this.cacheBytes;
      this.cacheSizeView.setText(AppUtils.formatSizeWithUnit(this.cacheBytes));
      this.apkSizeView.setText(AppUtils.formatSizeWithUnit(this.apkBytes));
      this.junkSizeView.setText(AppUtils.formatSizeWithUnit(this.junkBytes));
      this.otherSizeView.setText(AppUtils.formatSizeWithUnit(this.downloadBytes));
      this.largeSizeView.setText(AppUtils.formatSizeWithUnit(this.largeBytes));
      this.totalSizeView.setText(AppUtils.formatSize(this.totalBytes));
      this.sizeUnitView.setText(AppUtils.getSizeType(this.totalBytes));
      // This holds only after all five onPostExecute calls have run, so the hand-off to the
      // activity happens from whichever task finishes last.
      if (this.cacheScanDone && this.apkScanDone && this.zenbeBexDone && this.downloadScanDone && this.largeScanDone) {
         // 所有扫描完成
         ActivityAdvancedCleaning advancedCleaning = (ActivityAdvancedCleaning) this.activity;
         try {
            // 移除扫描遮罩，设置扫描数据
            advancedCleaning.setScanResults(this.appCaches, this.cacheBytes, this.apkFiles,
                  this.apkBytes, this.junkGroups, this.junkBytes, this.downloadFiles, this.downloadBytes, this.largeFiles, this.largeBytes);
            advancedCleaning.scanCard.setVisibility(8);
            // 显示结果面板
            advancedCleaning.resultCard.setVisibility(0);
            advancedCleaning.confirmCleanEnabled = true;
            advancedCleaning.cleanJunkButton.setBackgroundResource(R.drawable.bg_bottom_button_dim);
         } catch (IllegalStateException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Looks up the total and unit views by id and copies the category views from
    * ActivityAdvancedCleaning's fields. Every onProgressUpdate calls it before updateSummary, so
    * these fields point at the views the activity holds at that moment. The junk category uses the
    * activity's ad-cache views and the large-file category its bin views.
    */
   public final void bindViews() {
      this.totalSizeView = this.activity.findViewById(R.id.tv_junk_scan_finish);
      this.sizeUnitView = this.activity.findViewById(R.id.tv_size_unit);
      ActivityAdvancedCleaning advancedCleaning = (ActivityAdvancedCleaning) this.activity;
      this.cacheSizeView = advancedCleaning.systemCacheText;
      this.apkSizeView = advancedCleaning.apkSizeText;
      this.junkSizeView = advancedCleaning.adCacheText;
      this.otherSizeView = advancedCleaning.downloadSizeText;
      this.largeSizeView = advancedCleaning.binSizeText;
      this.cacheProgressView = advancedCleaning.systemCacheProgress;
      this.apkProgressView = advancedCleaning.apkProgress;
      this.junkProgressView = advancedCleaning.adCacheProgress;
      this.downloadProgressView = advancedCleaning.downloadProgress;
      this.largeProgressView = advancedCleaning.binProgress;
      this.cacheDoneIcon = advancedCleaning.systemCacheIcon;
      this.apkDoneIcon = advancedCleaning.apkIcon;
      this.junkDoneIcon = advancedCleaning.adCacheIcon;
      this.downloadDoneIcon = advancedCleaning.downloadScanIcon;
      this.largeDoneIcon = advancedCleaning.binScanIcon;
   }

   /**
    * Walks one directory tree and sorts hits into the junk categories. Named cache folders and
    * thumbnail folders have only their direct children counted; other directories are recursed
    * into unless empty. An
    * exception ends the walk at this level and is printed; totals gathered so far are kept.
    */
   public final void scanJunkDir(String path) {
      if (path != null) {
         try {
            File dir = new File(path);
            // listFiles returns null when the path is not a readable directory, so a missing or
            // blocked path adds nothing.
            if (dir.listFiles() != null) {
               File[] files = dir.listFiles();
               // 已发现的空文件夹数量，用于判断父目录是否也为空
               int emptyCount = 0;

               for (File file : files) {
                  // The return only leaves this level, but each enclosing loop checks the flag
                  // before its next entry, so the whole recursion unwinds promptly.
                  if (this.cancelled) {
                     return;
                  }

                  if (file != null) {
                     if (file.isDirectory()) {
                        // The name tests run in this order and the first match wins. ".face" and
                        // ".thumbnails" are suffix tests; the others are exact names. File.length
                        // gives no contents total for a subfolder, so anything nested inside these
                        // folders is not summed.
                        if (file.getName().endsWith(".face")) {
                           // A null listing for an unreadable folder throws in this loop header,
                           // which ends the walk of the current directory.
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.faceCachePaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.faceCacheBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().equals("im_sdk")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.imSdkPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.imSdkBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().equals("UnityAdsVideoCache")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.unityAdsPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.unityAdsBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().equals(".SystemConfig")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.systemConfigPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.systemConfigBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().equals(".EveryplayCache")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.everyplayPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.everyplayBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().equals("ShareSDK")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.shareSdkPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.shareSdkBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.getName().endsWith(".thumbnails")) {
                           for (File child : new File(file.toString()).listFiles()) {
                              if (this.cancelled) {
                                 return;
                              }

                              if (child != null) {
                                 this.thumbnailPaths.add(child.getAbsolutePath());
                                 this.junkBytes += (double) child.length();
                                 this.thumbnailBytes += (double) child.length();
                                 ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                              }
                           }
                        } else if (file.listFiles() != null && file.listFiles().length == 0) {
                           ++emptyCount;
                           this.emptyFolderPaths.add(file.getAbsolutePath());
                           // Each empty folder is charged a flat 4096 bytes rather than a measured
                           // size.
                           this.junkBytes += 4096.0D;
                           this.emptyFolderBytes += 4096.0D;
                           // When the number of empty folders seen so far equals the scanned
                           // directory's entry count, that directory is recorded too. Example: a
                           // directory holding only two empty subfolders A and B gives 2 - 1 = 1
                           // after A and 2 - 2 = 0 after B. The directory itself is then added,
                           // and 3 × 4096 = 12288 bytes are charged in all.
                           if (file.getParentFile().listFiles().length - emptyCount == 0) {
                              this.emptyFolderPaths.add(file.getParentFile().getAbsolutePath());
                              this.junkBytes += 4096.0D;
                              this.emptyFolderBytes += 4096.0D;
                           }

                           ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                        } else {
                           this.scanJunkDir(file.toString());
                        }
                     } else if (file.getName().endsWith(".log")) {
                        this.logPaths.add(file.getAbsolutePath());
                        this.junkBytes += (double) file.length();
                        this.logBytes += (double) file.length();
                        ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                     } else if (file.getName().endsWith(".tmp")) {
                        this.tempPaths.add(file.getAbsolutePath());
                        this.junkBytes += (double) file.length();
                        this.tempBytes += (double) file.length();
                        ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                     } else if (file.getName().endsWith(".thumbnails")) {
                        this.thumbnailPaths.add(file.getAbsolutePath());
                        this.junkBytes += (double) file.length();
                        this.thumbnailBytes += (double) file.length();
                        ((JunkScanner.JunkFileScanTask) this.junkTask).notifyProgress();
                     }
                  }
               }

            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Recurses into every directory that File.isHidden does not report as hidden, which on Android
    * means names starting with a dot. Hidden folders are skipped, though hidden APK files in
    * visible folders are still counted. Unlike scanJunkDir it has no catch, so an exception ends
    * the whole walk inside ApkScanTask's catch, which then also skips that task's final progress
    * update.
    */
   public final void scanApkDir(String path) {
      if (path != null) {
         File dir = new File(path);
         if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
               if (this.cancelled) {
                  return;
               }

               if (file != null) {
                  if (file.isDirectory() && !file.isHidden()) {
                     this.scanApkDir(file.toString());
                  } else if (file.getName().endsWith(".apk") || file.getName().endsWith(".xapk") || file.getName().endsWith(".apks") || file.getName().endsWith(".aab")) {
                     JunkItem item = new JunkItem();
                     item.path = file.getAbsolutePath();
                     item.size = file.length();
                     item.isApk = true;
                     // The size is counted even when the archive cannot be parsed below; such an
                     // item just has no icon.
                     this.apkBytes += (double) file.length();
                     PackageInfo archiveInfo = this.packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                     if (archiveInfo != null) {
                        // loadIcon reads resources from the application's source paths, so both
                        // are pointed at the archive file before the icon is loaded.
                        archiveInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                        archiveInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                        item.icon = archiveInfo.applicationInfo.loadIcon(this.packageManager);
                     }

                     this.apkFiles.add(item);
                     ((JunkScanner.ApkScanTask) this.apkTask).notifyProgress();
                  }
               }
            }

         }
      }
   }

   /**
    * Recurses into every directory except ones named Download, at any depth. DownloadScanTask
    * reports the top-level Download folders instead, so no file lands in both lists.
    */
   public final void scanLargeFileDir(String path) {
      if (path != null) {
         File dir = new File(path);
         if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
               if (this.cancelled) {
                  return;
               }

               if (file != null) {
                  if (file.isDirectory() && !file.getName().equals("Download")) {
                     this.scanLargeFileDir(file.toString());
                  } else if (!file.getName().endsWith(".apk") && !file.getName().endsWith(".xapk") && !file.getName().endsWith(".apks") && !file.getName().endsWith(".aab") && file.length() / 1024L / 1024L >= 10L) {
                     JunkItem item = new JunkItem();
                     item.path = file.getAbsolutePath();
                     item.size = file.length();
                     this.largeFiles.add(item);
                     this.largeBytes += (double) file.length();
                     ((JunkScanner.LargeFileScanTask) this.largeTask).notifyProgress();
                  }
               }
            }

         }
      }
   }

   /**
    * Checks the Download folder under primary external storage, then the one under
    * secondaryStoragePath. The listFiles tests skip folders that do not exist or cannot be read.
    */
   public final void scanDownloadFolders() {
      if (
              (new File(Environment.getExternalStorageDirectory().toString() + "/Download")).listFiles() != null) {
         this.scanDownloadDir(Environment.getExternalStorageDirectory().toString() + "/Download");
      }

      if ((new File(this.secondaryStoragePath + "/Download")).listFiles() != null) {
         this.scanDownloadDir(this.secondaryStoragePath + "/Download");
      }

   }

   /**
    * Reports every non-APK file under the folder at any depth, with no size threshold, including
    * files inside hidden subfolders.
    */
   public final void scanDownloadDir(String path) {
      if (path != null) {
         File dir = new File(path);
         if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
               if (this.cancelled) {
                  return;
               }

               if (file != null) {
                  if (file.isDirectory()) {
                     this.scanDownloadDir(file.toString());
                  } else if (!file.getName().endsWith(".apk") && !file.getName().endsWith(".xapk") && !file.getName().endsWith(".apks") && !file.getName().endsWith(".aab")) {
                     JunkItem item = new JunkItem();
                     item.path = file.getAbsolutePath();
                     item.size = file.length();
                     this.downloadFiles.add(item);
                     this.downloadBytes += (double) file.length();
                     ((JunkScanner.DownloadScanTask) this.downloadTask).notifyProgress();
                  }
               }
            }

         }
      }
   }


   // ========== 内部类：应用缓存扫描 ==========
   @SuppressLint("StaticFieldLeak")
   public final class PackageCacheScanTask extends AsyncTask<Void, String, HashMap<String, Integer>> {

       @Override
       public final void onPreExecute() {
          super.onPreExecute();
       }

       /**
        * Takes one of two paths. On API 25 and below it asks the PackageManager for each app's
        * sizes through the reflective call and waits on a latch for the asynchronous callbacks. On
        * newer versions it queries StorageStatsManager synchronously for every app on every
        * storage volume. Both paths publish one progress update at the end and return null.
        */
       @Override
       public final HashMap<String, Integer> doInBackground(Void... params) {
         JunkScanner.this.cacheScanDone = false;

         try {
             // Looked up on the runtime class of the PackageManager. If the method is absent, the
             // exception is printed and sizeInfoMethod stays unset.
             JunkScanner.this.sizeInfoMethod = JunkScanner.this.activity.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }

         List<ApplicationInfo> installedApps = JunkScanner.this.activity.getPackageManager().getInstalledApplications(128);
         // Sized to the installed app count, so await on the older path returns only after each
         // app has counted down once, either from its observer or from the cancellation branch.
         // With no apps it returns at once.
         CountDownLatch latch = new CountDownLatch(installedApps.size());
         try {
            if (Build.VERSION.SDK_INT <= 25) {
               for (ApplicationInfo info : installedApps) {
                  // Counting down for skipped apps keeps await from blocking forever once the scan
                  // is cancelled.
                  if (JunkScanner.this.cancelled) {
                     latch.countDown();
                     continue;
                  }

                  // The call returns at once. Results arrive later through
                  // PackageStatsObserver.onGetStatsCompleted, which adds to appCaches and
                  // cacheBytes.
                  JunkScanner.this.sizeInfoMethod.invoke(JunkScanner.this.activity.getPackageManager(), info.packageName, new PackageStatsObserver(latch));
               }

               // Blocks this background thread until every observer and cancellation count-down
               // has arrived.
               latch.await();
               this.publishProgress("");
               // Keeps the task alive 500 ms after its single progress update, so onPostExecute
               // runs that much later.
               SystemClock.sleep(500L);
               return null;
            }

            StorageStatsManager statsManager = (StorageStatsManager) JunkScanner.this.activity.getSystemService("storagestats");
            StorageManager storageManager = (StorageManager) JunkScanner.this.activity.getSystemService("storage");
            // Returning here skips the progress update, yet onPostExecute still marks the cache
            // scan as done.
            if (statsManager == null || storageManager == null) {
               return null;
            }

            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            // Stats are queried for the calling user only.
            UserHandle user = android.os.Process.myUserHandle();

            for (StorageVolume volume : volumes) {
               String uuidString = volume.getUuid();
               // A volume with no UUID is the primary one and maps to UUID_DEFAULT. A removable
               // card's short id such as "1234-ABCD" is no UUID: such a card holds no app data,
               // so it is passed over.
               UUID uuid;
               try {
                  uuid = uuidString == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);
               } catch (IllegalArgumentException e) {
                  continue;
               }

               // 查询失败时放弃当前存储卷的剩余应用
               try {
                  for (ApplicationInfo info : installedApps) {
                     if (JunkScanner.this.cancelled) {
                        break;
                     }

                     long packageCacheBytes;
                     // Without usage-stats permission each app gets a zero cache size, but an
                     // entry is still added for it.
                     if (PermissionUtils2.hasUsageStatsPermission(JunkScanner.this.activity)) {
                        packageCacheBytes = statsManager.queryStatsForPackage(uuid, info.packageName, user).getCacheBytes();
                     } else {
                        packageCacheBytes = 0L;
                     }

                     try {
                        // The bytes are added before the label lookup, so an app whose info lookup
                        // fails still adds to cacheBytes without getting an entry.
                        JunkScanner.this.cacheBytes += (double) packageCacheBytes;
                        PackageManager pm = JunkScanner.this.activity.getPackageManager();
                        String packageName = info.packageName;

                        try {
                           ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 128);
                           AppCacheEntry entry = new AppCacheEntry();
                           entry.packageName = info.packageName;
                           entry.appName = pm.getApplicationLabel(appInfo).toString();
                           entry.cacheSize = (int) packageCacheBytes;
                           entry.icon = PermissionUtils2.getAppIcon(JunkScanner.this.activity, entry.packageName);
                           JunkScanner.this.appCaches.add(entry);
                        } catch (PackageManager.NameNotFoundException e) {
                           e.printStackTrace();
                        }

                        synchronized (latch) {
                           latch.countDown();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            this.publishProgress("");
            return null;
         } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
         } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
         } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
         }
      }

       @Override
       public final void onProgressUpdate(String... values) {
         // On either path this runs once, at the end, so the spinner is swapped for the done icon
         // when the whole cache scan completes.
         if (!JunkScanner.this.cancelled) {
            try {
                JunkScanner.this.bindViews();
                JunkScanner.this.updateSummary();
                JunkScanner.this.cacheProgressView.setVisibility(View.GONE);
                JunkScanner.this.cacheDoneIcon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

       @Override
       public final void onPostExecute(HashMap<String, Integer> result) {
         super.onPostExecute(result);
         // Set before updateSummary so that this call already counts the cache scan as finished.
         JunkScanner.this.cacheScanDone = true;
         try {
             // Sorted with ItemCountComparator before the summary and the final hand-off read the
             // list.
             Collections.sort(JunkScanner.this.appCaches, new ItemCountComparator());
             JunkScanner.this.updateSummary();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      /**
       * Receives one callback per app requested on the older path. The callbacks come on binder
       * threads rather than the waiting background thread, so shared state is touched only under
       * the latch's lock.
       */
      public final class PackageStatsObserver extends IPackageStatsObserver.Stub {
          public final CountDownLatch doneLatch;

          public PackageStatsObserver(CountDownLatch doneLatch) {
              this.doneLatch = doneLatch;
          }

          @Override
          public final void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
              // Still counts down, so the waiting await can finish after cancellation.
              if (JunkScanner.this.cancelled) {
                  synchronized (this.doneLatch) {
                      this.doneLatch.countDown();
                  }
                  return;
              }

              final ArrayList<AppCacheEntry> localAppCaches = JunkScanner.this.appCaches;
              // Internal and external cache are combined: 3000000 plus 1000000 bytes becomes a
              // 4000000-byte entry. A failed query or a zero total adds no entry and zero bytes.
              long totalCacheSize = stats.cacheSize + stats.externalCacheSize;
              if (succeeded && totalCacheSize > 0L) {
                  try {
                      PackageManager pm = JunkScanner.this.activity.getPackageManager();

                      // A package that disappears between listing and callback throws
                      // NameNotFoundException here. No entry is added, but its bytes are still
                      // counted below.
                      final ApplicationInfo appInfo = pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);
                      final AppCacheEntry entry = new AppCacheEntry();
                      entry.packageName = stats.packageName;
                      entry.appName = pm.getApplicationLabel(appInfo).toString();
                      entry.cacheSize = (int) totalCacheSize;
                      entry.icon = PermissionUtils2.getAppIcon(JunkScanner.this.activity, entry.packageName);
                      synchronized (this.doneLatch) {
                          localAppCaches.add(entry);
                      }

                  } catch (PackageManager.NameNotFoundException e) {

                      e.printStackTrace();
                  }
              } else {
                  totalCacheSize = 0L;
              }

              // Adding the bytes and counting down in one block on the shared lock means that
              // every observer's bytes are already in cacheBytes once await returns.
              synchronized (this.doneLatch) {
                  JunkScanner.this.cacheBytes += (double) totalCacheSize;
                  this.doneLatch.countDown();
              }

          }
      }
   }

   // ========== 内部类：APK扫描 ==========
   @SuppressLint("StaticFieldLeak")
   public final class ApkScanTask extends AsyncTask<Void, String, HashMap<String, Integer>> {

       @Override
       public final void onPreExecute() {
          super.onPreExecute();
       }

       @Override
       public final HashMap<String, Integer> doInBackground(Void... params) {
          // Cleared here because only onPostExecute sets it again.
          JunkScanner.this.apkScanDone = false;

          try {
              // Secondary storage is walked before primary. scanApkDir skips a null
              // secondaryStoragePath.
              JunkScanner.this.scanApkDir(JunkScanner.this.secondaryStoragePath);
              JunkScanner.this.scanApkDir(Environment.getExternalStorageDirectory().toString());
              this.publishProgress("");
              // Holds the task 500 ms after the final progress update before onPostExecute runs.
              SystemClock.sleep(500L);
          } catch (Exception e) {
              e.printStackTrace();
          }

          return null;
       }

       /**
        * Exposes publishProgress to the outer walker methods, which call it from this task's
        * background thread for each item found. Every call makes the main thread rebind views and
        * refresh all five totals.
        */
       public final void notifyProgress() {
          this.publishProgress("");
       }

       @Override
       public final void onProgressUpdate(String... values) {
          // The first APK found already swaps this category's spinner for its done icon; later
          // calls repeat the swap.
          if (!JunkScanner.this.cancelled) {
             try {
                 JunkScanner.this.bindViews();
                 JunkScanner.this.updateSummary();
                 JunkScanner.this.apkProgressView.setVisibility(View.GONE);
                 JunkScanner.this.apkDoneIcon.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }

       }

       @Override
       public final void onPostExecute(HashMap<String, Integer> result) {
          super.onPostExecute(result);
          // Set before sorting and updateSummary so the summary sees this scan as finished.
          JunkScanner.this.apkScanDone = true;

          try {
              Collections.sort(JunkScanner.this.apkFiles, new SizeDescendingComparator());
              JunkScanner.this.updateSummary();
          } catch (Exception e) {
              e.printStackTrace();
          }
       }
   }

   // ========== 内部类：垃圾文件扫描 ==========
   @SuppressLint("StaticFieldLeak")
   public final class JunkFileScanTask extends AsyncTask<Void, String, HashMap<String, Integer>> {

       @Override
       public final void onPreExecute() {
          super.onPreExecute();
       }

       @Override
       public final HashMap<String, Integer> doInBackground(Void... params) {
          JunkScanner.this.zenbeBexDone = false;

          try {
              // Secondary storage first, then primary. A null secondary path returns at once
              // inside scanJunkDir.
              JunkScanner.this.scanJunkDir(JunkScanner.this.secondaryStoragePath);
              JunkScanner.this.scanJunkDir(Environment.getExternalStorageDirectory().toString());
              this.publishProgress("");
              SystemClock.sleep(500L);
          } catch (Exception e) {
              e.printStackTrace();
          }

          return null;
       }

       /**
        * Same role as ApkScanTask.notifyProgress, called by scanJunkDir for each junk hit and each
        * empty folder.
        */
       public final void notifyProgress() {
          this.publishProgress("");
       }

       @Override
       public final void onProgressUpdate(String... values) {
          if (!JunkScanner.this.cancelled) {
             try {
                 JunkScanner.this.bindViews();
                 JunkScanner.this.updateSummary();
                 // The spinner is replaced by the done icon at the first junk hit, not when the
                 // walk ends.
                 JunkScanner.this.junkProgressView.setVisibility(View.GONE);
                 JunkScanner.this.junkDoneIcon.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }

       }

       @Override
       public final void onPostExecute(HashMap<String, Integer> result) {
          super.onPostExecute(result);
          // Set first so the updateSummary call at the end of this method counts the junk scan as
          // finished.
          JunkScanner.this.zenbeBexDone = true;

          try {
              // Each non-empty category becomes one group carrying its label, path list and byte
              // total; empty categories produce no group. The order of these adds does not matter,
              // because the list is sorted below.
              if (JunkScanner.this.imSdkPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Im SDK", JunkScanner.this.imSdkPaths, JunkScanner.this.imSdkBytes));
              }

             if (JunkScanner.this.unityAdsPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("UnityAdsCache", JunkScanner.this.unityAdsPaths, JunkScanner.this.unityAdsBytes));
             }

             if (JunkScanner.this.faceCachePaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Face detection cache", JunkScanner.this.faceCachePaths, JunkScanner.this.faceCacheBytes));
             }

              if (JunkScanner.this.systemConfigPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Ali's Webcache", JunkScanner.this.systemConfigPaths, JunkScanner.this.systemConfigBytes));
             }

              if (JunkScanner.this.everyplayPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Game cache", JunkScanner.this.everyplayPaths, JunkScanner.this.everyplayBytes));
             }

              if (JunkScanner.this.shareSdkPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("ShareSDK's ads", JunkScanner.this.shareSdkPaths, JunkScanner.this.shareSdkBytes));
             }

              if (JunkScanner.this.thumbnailPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("thumbnails", JunkScanner.this.thumbnailPaths, JunkScanner.this.thumbnailBytes));
             }

              if (JunkScanner.this.emptyFolderPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Empty folders", JunkScanner.this.emptyFolderPaths, JunkScanner.this.emptyFolderBytes));
             }

              if (JunkScanner.this.logPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("Log", JunkScanner.this.logPaths, JunkScanner.this.logBytes));
             }

              if (JunkScanner.this.tempPaths.size() > 0) {
                  JunkScanner.this.junkGroups.add(new JunkItem("temp files", JunkScanner.this.tempPaths, JunkScanner.this.tempBytes));
             }

              // Sorted with SizeDescendingComparator before the summary and hand-off read
              // junkGroups.
              Collections.sort(JunkScanner.this.junkGroups, new SizeDescendingComparator());
              JunkScanner.this.updateSummary();
          } catch (Exception e) {
              e.printStackTrace();
          }
       }
   }

   // ========== 内部类：下载文件扫描 ==========
   @SuppressLint("StaticFieldLeak")
   public final class DownloadScanTask extends AsyncTask<Void, String, HashMap<String, Integer>> {

       @Override
       public final void onPreExecute() {
          super.onPreExecute();
       }

       @Override
       public final HashMap<String, Integer> doInBackground(Void... params) {
          JunkScanner.this.downloadScanDone = false;

          try {
              // Only the Download folders are walked, so this scan depends on those folders
              // existing under primary or secondary storage.
              JunkScanner.this.scanDownloadFolders();
              this.publishProgress("");
              SystemClock.sleep(500L);
          } catch (Exception e) {
              e.printStackTrace();
          }

          return null;
       }

       /**
        * Called by scanDownloadDir for each non-APK file it records.
        */
       public final void notifyProgress() {
          this.publishProgress("");
       }

       @Override
       public final void onProgressUpdate(String... values) {
          if (!JunkScanner.this.cancelled) {
             try {
                 JunkScanner.this.bindViews();
                 JunkScanner.this.updateSummary();
                 // The spinner gives way to the done icon at the first recorded download, or at
                 // the final update if there are none.
                 JunkScanner.this.downloadProgressView.setVisibility(View.GONE);
                 JunkScanner.this.downloadDoneIcon.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }

       }

       @Override
       public final void onPostExecute(HashMap<String, Integer> result) {
          super.onPostExecute(result);
          // Set before updateSummary so this call counts the download scan as finished.
          JunkScanner.this.downloadScanDone = true;
          try {
              Collections.sort(JunkScanner.this.downloadFiles, new SizeDescendingComparator());
              JunkScanner.this.updateSummary();
          } catch (Exception e) {
              e.printStackTrace();
          }

       }
   }

   // ========== 内部类：大文件扫描 ==========
   @SuppressLint("StaticFieldLeak")
   public final class LargeFileScanTask extends AsyncTask<Void, String, HashMap<String, Integer>> {

       @Override
       public final void onPreExecute() {
          super.onPreExecute();
       }

       @Override
       public final HashMap<String, Integer> doInBackground(Void... params) {
          JunkScanner.this.largeScanDone = false;

          try {
              // Primary storage is walked before secondary here, the reverse of the APK and junk
              // scans.
              JunkScanner.this.scanLargeFileDir(Environment.getExternalStorageDirectory().toString());
              JunkScanner.this.scanLargeFileDir(JunkScanner.this.secondaryStoragePath);
              this.publishProgress("");
              SystemClock.sleep(500L);
          } catch (Exception e) {
              e.printStackTrace();
          }

          return null;
       }

       /**
        * Called by scanLargeFileDir for each file at or above the size threshold.
        */
       public final void notifyProgress() {
          this.publishProgress("");
       }

       @Override
       public final void onProgressUpdate(String... values) {
          if (!JunkScanner.this.cancelled) {
             try {
                 JunkScanner.this.bindViews();
                 JunkScanner.this.updateSummary();
                 // The spinner gives way to the done icon at the first large file found, or at the
                 // final update if there are none.
                 JunkScanner.this.largeProgressView.setVisibility(View.GONE);
                 JunkScanner.this.largeDoneIcon.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }

       }

       @Override
       public final void onPostExecute(HashMap<String, Integer> result) {
          super.onPostExecute(result);
          // Set before sorting and updateSummary so the summary sees this scan as finished.
          JunkScanner.this.largeScanDone = true;
          try {
              Collections.sort(JunkScanner.this.largeFiles, new SizeDescendingComparator());
              JunkScanner.this.updateSummary();
          } catch (Exception e) {
              e.printStackTrace();
          }
       }
   }
}
