/*
 * Robolectric tests of the app manager screen against packages registered with the shadow package
 * manager. Setup installs four apps with APK files of known sizes and sorts by size descending. It
 * starts the activity, asks the global view model to load the app list, and waits until all three
 * filter tabs are attached and filled. The helpers reach each tab's adapter through the tabs map.
 * The tests then drive the per-app bottom sheet (backup, share, uninstall) and check the files,
 * toasts and intents it produces.
 */
package com.velvatra.cloudexplorer.screen.appmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetAppInfo;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.appmanager.adapter.AppManagerAdapter;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.entities.application.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class AppManagerActivityTest extends ScreenTest {
    private Context context;
    private AppManagerActivity activity;
    /**
     * Filled during setup from each attached tab fragment's KEY_ITEM argument. Every helper below
     * reads it, so it must be complete before any test body runs.
     */
    private final Map<AppManager.AppFilter, AppManagerFragment> tabs = new EnumMap<>(AppManager.AppFilter.class);

    /** Installs a package whose APK is a file of size bytes (none when size is 0). */
    private File install(String packageName, String label, int size, boolean system) throws Exception {
        // Each APK sits in the app's private "apps" folder. Backup and share read from there, and
        // the share test rewrites the same path to make an updated APK.
        File apk = new File(context.getDir("apps", 0), packageName + ".apk");
        // With size 0 no file is written, so "Gone" points at a missing APK, which the
        // failed-backup case relies on.
        if (size > 0) {
            byte[] bytes = new byte[size];
            // The first byte holds the size, so APKs of different sizes also differ in content; a
            // size of 10 gives a first byte of 10.
            bytes[0] = (byte) size;
            Files.write(apk.toPath(), bytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        // Only Phone gets FLAG_SYSTEM, so it is the one app in the SYSTEM tab and the one missing
        // from the user tab.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        return apk;
    }

    @Before
    public void startWithInstalledApps() throws Exception {
        context = RuntimeEnvironment.getApplication();
        install("com.example.maps", "Maps", 30, false);
        install("com.example.chat", "Chat", 10, false);
        install("com.example.phone", "Phone", 20, true);
        install("com.example.gone", "Gone", 0, false);
        // The expected order is Maps 30, Phone 20, Chat 10, then Gone, which has no file.
        sortBy("SIZE", "DESC");
        activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The main screen loads the list when it starts.
        activity.globalViewModel.getValue().getListApplications(context, AppManager.AppFilter.ALL);
        // The map is refilled on each poll, and put replaces earlier entries, so it holds only the
        // fragments whose views currently exist.
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AppManagerFragment && fragment.getView() != null) {
                    tabs.put((AppManager.AppFilter) fragment.requireArguments().getSerializable("KEY_ITEM"),
                            (AppManagerFragment) fragment);
                }
            }
            // labels() drops this app's own package, so four means exactly the four packages
            // installed above.
            return tabs.size() == 3 && labels(AppManager.AppFilter.ALL).size() == 4;
        });
    }

    private AppManagerAdapter adapter(AppManager.AppFilter tab) {
        return (AppManagerAdapter) tabs.get(tab).binding.rcv.getAdapter();
    }

    /** The labels a tab shows, the app itself left out. */
    private List<String> labels(AppManager.AppFilter tab) {
        List<String> labels = new ArrayList<>();
        for (AppManager.AppInfo app : adapter(tab).getList()) {
            // The shadow package manager also reports the app under test, which would add an extra
            // label to every expected list.
            if (!context.getPackageName().equals(app.packageName)) {
                labels.add(app.label);
            }
        }
        return labels;
    }

    /** Taps the row of that label (its menu icon when menu is true). */
    private void tapApp(AppManager.AppFilter tab, String label, boolean menu) {
        List<AppManager.AppInfo> list = adapter(tab).getList();
        // The loop does not stop at the first match and would tap every row with that label; the
        // labels here are unique, so it taps one.
        for (int i = 0; i < list.size(); i++) {
            if (label.equals(list.get(i).label)) {
                tapRow(tabs.get(tab).binding.rcv, i, menu ? R.id.imvMenu : 0);
            }
        }
    }

    private BottomSheetAppInfo openSheet(AppManager.AppFilter tab, String label) {
        tapApp(tab, label, true);
        return shown(activity.getSupportFragmentManager(), BottomSheetAppInfo.class);
    }

    @Test
    public void tabsListTheirAppsSortedAndSearchFiltersThem() {
        // The user tab is the ALL order without Phone, and the system tab holds Phone alone.
        assertEquals(List.of("Maps", "Phone", "Chat", "Gone"), labels(AppManager.AppFilter.ALL));
        assertEquals(List.of("Maps", "Chat", "Gone"), labels(AppManager.AppFilter.USER_INSTASLLED));
        assertEquals(List.of("Phone"), labels(AppManager.AppFilter.SYSTEM));

        // "HA" matches Chat only, ignoring case. Maps, Phone and Gone do not contain it, and the
        // search applies to all three tabs.
        search(activity, "HA");
        waitFor(() -> labels(AppManager.AppFilter.ALL).equals(List.of("Chat")));
        assertEquals(List.of("Chat"), labels(AppManager.AppFilter.USER_INSTASLLED));
        assertEquals(List.of(), labels(AppManager.AppFilter.SYSTEM));

    }

    @Test
    public void backupCopiesTheApkAndAFailedOneLeavesNoFile() throws Exception {
        tap(openSheet(AppManager.AppFilter.USER_INSTASLLED, "Maps").binding.tvBackup);
        // Backups go under the storage root, in the app-name folder's BackupApk subfolder, named
        // by the app's label.
        File backup = new File(root, context.getString(R.string.app_name) + "/BackupApk/Maps.apk");
        // the backup opens its folder from its worker thread, then reports on the main thread
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(StorageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The backup must match the source APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(context.getDir("apps", 0), "com.example.maps.apk").toPath()),
                Files.readAllBytes(backup.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(backup.getPath()));

        // Gone has no APK file, so its backup fails with the failure toast and must not leave an
        // empty Gone.apk behind.
        tap(openSheet(AppManager.AppFilter.USER_INSTASLLED, "Gone").binding.tvBackup);
        waitFor(() -> context.getString(R.string.backup_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(backup.getParentFile(), "Gone.apk").exists());
    }

    @Test
    public void tapOpensTheStorePageOfAnAppWithoutLauncher() {
        // Tapping the row itself, and not its menu, for an app with no launcher entry opens the
        // store details link for that package.
        tapApp(AppManager.AppFilter.ALL, "Maps", false);
        assertEquals("market://details?id=com.example.maps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsACopyAndUninstallAsksForThePackage() throws Exception {
        tap(openSheet(AppManager.AppFilter.ALL, "Chat").binding.tvShare);
        // Sharing copies the APK into the cache's apkShared folder under the label; 10 bytes is
        // Chat's installed size.
        File shared = new File(context.getCacheDir(), "apkShared/Chat.apk");
        assertEquals(10, shared.length());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual send intent travels inside its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("apkShared/Chat.apk"));
        // shared again after an update, the new APK goes
        install("com.example.chat", "Chat", 12, false);
        tap(openSheet(AppManager.AppFilter.ALL, "Chat").binding.tvShare);
        // The second share overwrites the cached copy, so it now has the updated 12 bytes.
        assertEquals(12, shared.length());
        // This takes the second chooser off the queue, so the next read returns the uninstall
        // intent.
        shadowOf(activity).getNextStartedActivity();

        tap(openSheet(AppManager.AppFilter.ALL, "Chat").binding.tvUninstall);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // The literal is the value of Intent.ACTION_UNINSTALL_PACKAGE, and the data names the
        // package with the package: scheme.
        assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
        assertEquals("package:com.example.chat", uninstall.getDataString());

        // For a system app the sheet hides both uninstall and backup.
        BottomSheetAppInfo system = openSheet(AppManager.AppFilter.SYSTEM, "Phone");
        assertEquals(View.GONE, system.binding.tvUninstall.getVisibility());
        assertEquals(View.GONE, system.binding.tvBackup.getVisibility());
    }
}
