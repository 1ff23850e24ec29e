/*
 * Robolectric tests of the home screen, each started through Launcher on files the test writes
 * first. After startup the test drains every intent opened during start. Each later check then
 * reads the shadow activity's queue of started intents in order, so every screen an action opens
 * must be consumed before the next action. Results from screens started for result are not
 * delivered on their own: the test builds those screens, drives them, and hands their result back
 * with receiveResult. The helpers cover drawer items, views inside hosted fragments, and laying
 * out a grid to read its tile titles.
 */
package com.velvatra.cloudexplorer.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.control.activity.InAppActivity;
import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.velvatra.cloudexplorer.Launcher;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.dialogui.DialogQuickAccess;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.apk.ApksActivity;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerActivity;
import com.velvatra.cloudexplorer.screen.compressed.CompressedActivity;
import com.velvatra.cloudexplorer.screen.document.DocumentActivity;
import com.velvatra.cloudexplorer.screen.music.MusicActivity;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.recentfile.RecentFilesActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;
import com.velvatra.entities.application.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.StorageSizes;
import bralarix.cleanmaster.batterysaver.batterydoctor.clean.ActivityAdvancedCleaning;
import dialog.ExitDialog;
import dialog.RatingDialog;
import dornelia.com.sellsourcecode.duplicatefileremover.DuplicateMainActivity;
import prefs.AppPrefs;
import util.AdPrefs;

/** The home screen's jobs, each from the launcher icon on files the test writes first. */
public class MainActivityTest extends ScreenTest {

    private static MainActivity start() throws Exception {
        // The cast expects a start with no intent to end on the home screen.
        return (MainActivity) new Launcher(null).start();
    }

    private static void drain(Activity activity) {
        // Empties the queue of started intents, so later next() and opens() calls only see what
        // the action under test opened.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Screens the start opened are passed over.
        }
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with a message, and not a null pointer error, when the action opened nothing.
        assertNotNull("no screen opened", intent);
        return intent;
    }

    private static Intent opens(Activity activity, Class<?> type) {
        Intent intent = next(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void drawer(MainActivity main, int id) {
        // Runs the menu item's handler directly, the same handler a tap in the open drawer would
        // run.
        main.binding.navView.getMenu().performIdentifierAction(id, 0);
        waitFor(() -> true);
    }

    private static <T extends View> T in(Activity activity, int fragment, int id) {
        // Finds the view inside the fragment hosted in the given container; requireView throws if
        // that fragment has no view yet.
        return ((MainActivity) activity).getSupportFragmentManager().findFragmentById(fragment).requireView().findViewById(id);
    }

    private static List<String> tiles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // RecyclerView only binds view holders after measure and layout. A 1080 by 4000 box is
        // tall enough for every tile, so no position returns a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /** Draws the screen once, which moves the drawer's slide on by a frame. */
    private static boolean drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is the decor view's size, so the whole view tree draws once.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = start();
        drain(main);
        drawer(main, R.id.nav_trash);
        // The trash entry opens the special screen rooted at the trash folder.
        assertEquals(StorageSizes.StorageDirs.getTrashDir(main),
                opens(main, SpecialActivity.class).getStringExtra("data root folder"));
        drawer(main, R.id.nav_setting);
        opens(main, SettingActivity.class);
        drawer(main, R.id.nav_app_manager);
        opens(main, AppManagerActivity.class);
        // Entries and expected actions pair by index: each cloud item opens the account screen
        // with an action naming its provider.
        int[] clouds = {R.id.nav_google_drive, R.id.nav_drop_box, R.id.nav_one_drive};
        String[] actions = {"google drive", "dropbox", "one drive"};
        for (int i = 0; i < clouds.length; i++) {
            drawer(main, clouds[i]);
            assertEquals(actions[i], opens(main, AuthAccountActivity.class).getAction());
        }
        drawer(main, R.id.nav_connect);
        // "Connect" opens an https page in a browser, and "other apps" opens a market link.
        Intent web = next(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
        drawer(main, R.id.nav_other_app);
        assertEquals("market", next(main).getData().getScheme());

        // The safe box without a PIN offers to set one first; with one it asks for it.
        drawer(main, R.id.nav_safe_box);
        // Accepts the offer to set a PIN, which leads to the security question screen.
        confirm(main.getSupportFragmentManager(), null, null);
        opens(main, QuestionActivity.class);
        // Once a PIN is stored under "password open app", the same entry asks for it on the PIN
        // screen instead.
        AppPrefs.saveString("password open app", "1234");
        drawer(main, R.id.nav_safe_box);
        opens(main, PassCodeActivity.class);
    }

    @Test
    public void theSafeBoxsQuestionAndPinReturnToTheirStepAndOpenNothingElse() throws Exception {
        MainActivity main = start();
        drain(main);
        drawer(main, R.id.nav_safe_box);
        confirm(main.getSupportFragmentManager(), null, null);
        // The question screen is started for a result, so the test builds it from that same intent
        // and answers it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, asked.intent).setup().get();
        question.binding.edtAnswer.setText("Rex");
        tap(question.binding.btnOk);
        // Clears whatever the main screen queued meanwhile, so the null check below only covers
        // what the returned result opens.
        drain(main);
        shadowOf(main).receiveResult(asked.intent, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        waitFor(() -> true);
        // The question's OK leaves the PIN dialog on top.
        assertNotNull(shown(main.getSupportFragmentManager(), DialogSafeBoxPassword.class));
        // The answer leads back to the PIN step and starts no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        AppPrefs.saveString("password open app", "1234");
        drawer(main, R.id.nav_safe_box);
        drain(main);
        ShadowActivity.IntentForResult lock = shadowOf(main).getNextStartedActivityForResult();
        PassCodeActivity pin = Robolectric.buildActivity(PassCodeActivity.class, lock.intent).setup().get();
        // The keys 1, 2, 3, 4 match the stored PIN "1234".
        for (int key : new int[]{R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour}) {
            pin.findViewById(key).performClick();
        }
        // The PIN screen finishes once it accepts the code, and only then is its result ready to
        // hand back.
        waitFor(pin::isFinishing);
        shadowOf(main).receiveResult(lock.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        waitFor(() -> true);
        assertEquals(StorageSizes.StorageDirs.getSafeBoxDir(main), opens(main, SpecialActivity.class).getStringExtra("data root folder"));
        // A correct PIN opens the safe box folder and nothing more.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchListsMatchesOpensThemAndClearingRestoresTheSections() throws Exception {
        file("Documents/report.pdf", 300, 1);
        file("Pictures/report-chart.png", 200, 1);
        file("Music/song.mp3", 100, 1);
        // Turning off the recent section here is why it is still hidden once the search is
        // cleared.
        AppPrefs.putBoolean("show recent", false);
        MainActivity main = start();
        drain(main);
        // Made after start so the search finds it, which gives three matches: the picture, the PDF
        // and the folder.
        new File(root, "Download/reports").mkdirs();
        search(main, "report");
        RecyclerView results = in(main, R.id.frm_home_search, R.id.rcvSearch);
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frm_home_search).getVisibility());
        // While results show, the search frame is visible and the storage section is hidden.
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentById(R.id.frm_home_storage).requireView().getVisibility());

        // Row 0 is the picture, opened in the slideshow at that photo; the slideshow opens later,
        // so the test waits for it.
        tapRow(results, 0, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(new File(root, "Pictures/report-chart.png").getPath(),
                opens(main, SlideShowActivityKt.class).getStringExtra("KEY_START_PHOTO"));
        // Row 1 is the PDF, opened with a view intent; row 2 is the folder, opened in storage.
        tapRow(results, 1, 0);
        Intent pdf = next(main);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("report.pdf", pdf.getData().getLastPathSegment());
        tapRow(results, 2, 0);
        assertEquals(new File(root, "Download/reports").getPath(),
                opens(main, StorageActivity.class).getStringExtra("data root folder"));
        // a found file renamed there opens under its new name
        tapRow(results, 1, R.id.imvMenu);
        tap(shown(main.getSupportFragmentManager(), BottomSheetFileDetail.class).binding.tvRename);
        // The new name "final" keeps the .pdf extension on disk.
        confirm(main.getSupportFragmentManager(), null, "final");
        waitFor(() -> new File(root, "Documents/final.pdf").exists());
        // Runs pending main-thread work, so the result list holds the renamed file before row 1 is
        // tapped again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(results, 1, 0);
        assertEquals("final.pdf", next(main).getData().getLastPathSegment());

        // An empty query hides the search frame and brings back the storage, quick access and
        // bookmark sections.
        search(main, "");
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frm_home_search).requireView().getVisibility() == View.GONE);
        for (int section : new int[]{R.id.frm_home_storage, R.id.frm_home_quick_access, R.id.frm_home_bookmarks}) {
            assertEquals(View.VISIBLE, main.getSupportFragmentManager().findFragmentById(section).requireView().getVisibility());
        }
        // The recent section stays off as the user set it.
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentById(R.id.frm_home_recent_files).requireView().getVisibility());
    }

    @Test
    public void storageCardShowsSizesAndOpensItsScreens() throws Exception {
        // 3 * 1024 bytes is shown as "3.00 KB" and 2 * 1024 bytes as "2.00 KB", the two values the
        // wait below looks for.
        file("Pictures/a.png", 3 * 1024, 1);
        file("Download/b.pdf", 2 * 1024, 1);
        MainActivity main = start();
        drain(main);
        TextView used = in(main, R.id.frm_home_storage, R.id.tv_used);
        // The used-space text depends on the device, so the test only checks that it is not empty.
        assertTrue(used.getText().toString(), used.getText().length() > 0);
        android.view.ViewGroup values = in(main, R.id.frm_home_storage, R.id.containerValue);
        waitFor(() -> {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < values.getChildCount(); i++) {
                all.append(((TextView) values.getChildAt(i)).getText()).append('|');
            }
            // The card's value labels are joined with '|' so one contains check covers all of
            // them.
            return all.toString().contains("3.00 KB") && all.toString().contains("2.00 KB");
        });

        tap(in(main, R.id.frm_home_storage, R.id.frame_mask));
        // Tapping the card opens storage at the root folder.
        assertEquals(root.getPath(), opens(main, StorageActivity.class).getStringExtra("data root folder"));
        tap(in(main, R.id.frm_home_storage, R.id.btn_delete_duplicate));
        opens(main, DuplicateMainActivity.class);
        tap(in(main, R.id.frm_home_storage, R.id.btn_clean));
        // The cleaner is started for a result, and this intent is the one the result is returned
        // against.
        Intent cleaner = opens(main, ActivityAdvancedCleaning.class);
        // The cleaner's app manager button returns OK, which opens the app manager.
        shadowOf(main).receiveResult(cleaner, Activity.RESULT_OK, null);
        waitFor(() -> true);
        opens(main, AppManagerActivity.class);
    }

    @Test
    public void quickAccessTilesOpenTheirScreensAndTheAddTileChoosesMore() throws Exception {
        MainActivity main = start();
        drain(main);
        RecyclerView grid = in(main, R.id.frm_home_quick_access, R.id.rcv);
        // Nine tiles: eight screens and the add tile at index 8.
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        Class<?>[] screens = {MusicActivity.class, VideoBucketActivity.class, PhotoBucketActivity.class,
                RecentFilesActivity.class, StorageActivity.class, DocumentActivity.class, AppManagerActivity.class,
                ApksActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(grid, i, 0);
            opens(main, screens[i]);
        }

        tapRow(grid, 8, 0);
        DialogQuickAccess dialog = shown(main.getSupportFragmentManager(), DialogQuickAccess.class);
        RecyclerView choices = dialog.binding.rcv;
        // The chooser lists eleven items, and the test picks the last three.
        waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 11);
        for (int i = 8; i < 11; i++) {
            tapRow(choices, i, 0);
        }
        tap(dialog.binding.btnDone);
        // Twelve tiles means eight screens, three new ones, and the add tile, which stays last at
        // index 11.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // The chosen tiles are saved under "quick access added".
        assertTrue(AppPrefs.get("quick access added").length() > 2);
        // Titles are read from the laid-out grid because the test does not fix the order of the
        // added tiles, so each tile is found by its title.
        List<String> titles = tiles(grid);
        assertEquals(main.getString(R.string.add_quick_acess), titles.get(11));
        tapRow(grid, titles.indexOf(main.getString(R.string.trash)), 0);
        opens(main, SpecialActivity.class);
        tapRow(grid, titles.indexOf(main.getString(R.string.compressed)), 0);
        opens(main, CompressedActivity.class);
        tapRow(grid, titles.indexOf(main.getString(R.string.safe_box)), 0);
        // With no PIN set, the safe box tile shows a message dialog and not a screen.
        assertNotNull(shown(main.getSupportFragmentManager(), DialogMessage.class));
    }

    @Test
    public void recentFilesOpenAndTheFloatActionsDeleteToTrash() throws Exception {
        // 1536 bytes is 1.5 KB, the size the drawer's trash entry shows once this file is deleted.
        File doc = file("Documents/notes.txt", 1536, 1);
        file("Pictures/today.png", 100, 1);
        MainActivity main = start();
        drain(main);
        RecyclerView docs = in(main, R.id.frm_home_recent_files, R.id.rcvDocument);
        RecyclerView photos = in(main, R.id.frm_home_recent_files, R.id.rcvPhoto);
        waitFor(() -> docs.getAdapter().getItemCount() == 1 && photos.getAdapter().getItemCount() == 1);
        tapRow(docs, 0, 0);
        assertEquals("notes.txt", next(main).getData().getLastPathSegment());
        tapRow(photos, 0, 0);
        opens(main, SlideShowActivityKt.class);
        tap(in(main, R.id.frm_home_recent_files, R.id.tvMoreDocument));
        opens(main, RecentFilesActivity.class);

        // Ticking a recent document selects it and shows the floating action button.
        tapRow(docs, 0, R.id.imvChecked);
        HomeFloatActionFragment actions = (HomeFloatActionFragment) main.getSupportFragmentManager().findFragmentById(R.id.frm_home_float_action);
        assertEquals(View.VISIBLE, actions.binding.fbColab.getVisibility());
        tap(actions.binding.fbColab);
        tap(actions.binding.tvOpenFolder);
        // "Open folder" opens storage at the selected document's folder.
        assertEquals(doc.getParent(), opens(main, StorageActivity.class).getStringExtra("data root folder"));
        tap(actions.binding.tvDelete);
        // The delete is confirmed, after which the file is gone, the row leaves the list and the
        // selection ends, so the button hides.
        confirm(main.getSupportFragmentManager(), true, null);
        waitFor(() -> !doc.exists() && docs.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, actions.binding.fbColab.getVisibility());
        // The drawer's trash entry shows what the trash now holds.
        TextView trashSize = main.binding.navView.getMenu().findItem(R.id.nav_trash).getActionView().findViewById(R.id.tvSize);
        // 1536 / 1024 = 1.5, formatted as "1.50 KB".
        waitFor(() -> "1.50 KB".equals(trashSize.getText().toString()));
    }

    @Test
    public void bookmarksStartWithThePublicFoldersAndOpenThem() throws Exception {
        // The three public folders must exist for the bookmarks to list them.
        for (String folder : new String[]{"Pictures", "Movies", "Music"}) {
            new File(root, folder).mkdirs();
        }
        MainActivity main = start();
        RecyclerView list = in(main, R.id.frm_home_bookmarks, R.id.rcv_data);
        // The bookmarks load after start, so the queue is drained only after they are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        drain(main);
        tapRow(list, 0, 0);
        String path = opens(main, StorageActivity.class).getStringExtra("data root folder");
        // The test does not fix the bookmark order, so row 0 may be any of the three folders.
        assertTrue(path, Arrays.asList(StorageSizes.StorageDirs.INSTANCE.getPicturesDir(),
                StorageSizes.StorageDirs.INSTANCE.getMoviesDir(), StorageSizes.StorageDirs.INSTANCE.getMusicDir()).contains(path));
    }

    @Test
    public void aFileHandedInByAnotherAppOpensInItsFolderAfterTheAppLock() throws Exception {
        File zip = file("Download/pack.zip", 50, 1);
        drain(start());
        Context context = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip");
        // The component is resolved first, so the launcher starts the exact activity that handles
        // this view intent.
        view.setComponent(context.getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
        Activity main = new Launcher(null).start(view);
        // Without an app lock, a handed-in file opens in storage at its parent folder.
        assertEquals(zip.getParent(), opens(main, StorageActivity.class).getStringExtra("data root folder"));

        // With the lock on and a PIN stored, the launch ends on the PIN screen.
        AppPrefs.putBoolean("show password app", true);
        AppPrefs.saveString("password open app", "1234");
        Launcher launcher = new Launcher(null);
        PassCodeActivity pin = (PassCodeActivity) launcher.start(view);
        for (View key : new View[]{pin.binding.tvOne, pin.binding.tvTwo, pin.binding.tvThree, pin.binding.tvFour}) {
            key.performClick();
        }
        // The second-to-last shown activity is the one that started the PIN screen for a result,
        // and the PIN screen's result goes back to it.
        Activity splash = launcher.shown.get(launcher.shown.size() - 2);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        // Once unlocked, the home screen gets the original file URI, and the activity that asked
        // for the PIN finishes.
        Intent unlocked = opens(splash, MainActivity.class);
        assertEquals(Uri.fromFile(zip), unlocked.getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anInstalledPackageReloadsTheAppList() throws Exception {
        MainActivity main = start();
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The source points at this app's own code path, so the package has a real APK file.
        info.applicationInfo.sourceDir = context.getPackageCodePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName));
        // The added-package broadcast should make the global view model reload; the wait ends when
        // the live list holds the new package.
        context.sendBroadcast(added);
        waitFor(() -> {
            List<AppManager.AppInfo> apps = main.globalViewModel.getValue().getListApplicationLiveData().getValue();
            if (apps != null) {
                for (AppManager.AppInfo app : apps) {
                    // The list keeps the package's name in versionName, as its screens read it.
                    if (info.packageName.equals(app.packageName)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void thePlansOpenFromTheRemoveAdsButtonAndOnceADayAndBuyingEndsUnpaid() throws Exception {
        MainActivity main = start();
        drain(main);
        tap(main.findViewById(R.id.btn_remove_ads));
        // The plans screen is built from the intent the button started.
        InAppActivity plans = Robolectric.buildActivity(InAppActivity.class, opens(main, InAppActivity.class)).setup().get();
        waitFor(() -> true);
        tap(plans.findViewById(R.id.submonth));
        tap(plans.findViewById(R.id.rltOneTime));
        // Picking the monthly plan and then the one-time option does not make the user pro.
        assertFalse(AdPrefs.isPro());

        // The next day's first start offers the plans by itself.
        AdPrefs.putString("current_date", "01-01-2020");
        MainActivity nextDay = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(nextDay).peekNextStartedActivity() != null);
        opens(nextDay, InAppActivity.class);
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingThenToExit() throws Exception {
        MainActivity main = start();
        tap(main.findViewById(R.id.imvLeft));
        // The drawer slides over several frames, so each poll draws once until it reports open.
        waitFor(() -> drawn(main) && main.binding.drawerLayout.isOpen());
        main.onBackPressed();
        waitFor(() -> drawn(main) && !main.binding.drawerLayout.isOpen());
        // The first back only closes the drawer and shows no rating dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        main.onBackPressed();
        // The second back, with the drawer shut, shows the rating dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        rating.dismiss();
        // With "show_rate" set to true the rating prompt is skipped, so the next back shows the
        // exit dialog and the screen stays open.
        AdPrefs.putBoolean("show_rate", true);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertFalse(main.isFinishing());
    }
}
