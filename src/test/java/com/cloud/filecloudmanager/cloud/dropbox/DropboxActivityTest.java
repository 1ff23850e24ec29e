/*
 * Robolectric tests of the Dropbox screen against DropboxServer, a local HTTP server started for
 * each test over a temporary folder. Each test points the app's Dropbox URL preference at that
 * server with a fixed token and opens DropboxActivity. It then drives rows, item dialogs, input
 * dialogs and menu items as a user would, checking both the screen and the files on disk. Covered:
 * linking an account, browsing with refresh and paging, queued downloads, opening a saved copy,
 * uploads from the device picker, new folders, copy, cut, delete, rename, share links, thumbnails,
 * sign-out and name clashes. Most checks go through waitFor, because results arrive after the
 * triggering call returns.
 */
package com.cloud.filecloudmanager.cloud.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.v2.files.Metadata;
import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import actions.ActionDispatcher;
import actions.ActionListener;
import app.databinding.CheckBoxEditBinding;
import app.databinding.ToolbarListBinding;
import cloudhost.DropboxServer;
import events.OpenFileEvent;
import prefs.AppPrefs;
import ui.dialog.DialogBuilder2;
import ui.dialog.InputDialog;
import util.NotificationHelper;

/** The Dropbox screen's jobs against the loopback Dropbox API, whose files live in cloud. */
@RunWith(AppTestRunner.class)
public class DropboxActivityTest extends ScreenTest {
    private File cloud;
    private DropboxServer server;

    /**
     * Runs before every test, so each gets an empty folder and its own server. The URL and token
     * preferences are written before any activity is built.
     */
    @Before
    public void startServer() throws IOException {
        cloud = Files.createTempDirectory("dropbox").toFile();
        server = DropboxServer.start(cloud);
        AppPrefs.putString("dropbox url", server.baseUrl());
        AppPrefs.putString("dropbox token", "token-1");
    }

    @After
    public void stopServer() {
        // Stops the server after each test so the next test's server starts fresh.
        server.stop();
    }

    @Test
    public void linksAnAccountFromTheDrawerAndStoresItsToken() {
        // With the token blank, the drawer item must lead into the account-linking flow instead of
        // the Dropbox screen.
        AppPrefs.putString("dropbox token", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_drop_box, 0);
        // Robolectric records started activities but does not launch them, so each step is built
        // by hand from the intent the previous one started.
        ActivityController<AuthAccountActivity> auth =
                Robolectric.buildActivity(AuthAccountActivity.class, started(main)).setup();
        ActivityController<AuthActivity> dropboxAuth = Robolectric.buildActivity(AuthActivity.class, started(auth.get())).setup();
        // The browser's sign-in page is whatever handles the web link: here its stand-in.
        Intent page = started(dropboxAuth.get());
        ResolveInfo handler = main.getPackageManager().resolveActivity(page, 0);
        // The activity that resolves the web intent is built from it. The intent it starts is then
        // passed back to the SDK's AuthActivity as a new intent, and that must finish the
        // AuthActivity.
        Activity signIn = Robolectric.buildActivity(activityClass(handler), page).setup().get();
        dropboxAuth.newIntent(started(signIn));
        assertTrue(dropboxAuth.get().isFinishing());

        // The result is checked only after a pause and resume of the linking screen. The stored
        // token must then start with "local-", and the screen must start DropboxActivity and
        // finish.
        auth.pause().resume();
        assertTrue(AppPrefs.getString("dropbox token").startsWith("local-"));
        Intent next = started(auth.get());
        assertEquals(DropboxActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(auth.get().isFinishing());
    }

    @Test
    public void browsesFoldersByPathBackRefreshEmptyAndAllPages() throws IOException {
        put("Docs/Inner/deep.txt", "deep");
        put("Docs/a.txt", "a");
        new File(cloud, "Empty").mkdirs();
        File many = new File(cloud, "Many");
        many.mkdirs();
        // 2001 files in Many make the final wait prove that the list gathers every page of the
        // listing, not just the first.
        for (int i = 0; i < 2001; i++) {
            new File(many, "f" + i).createNewFile();
        }
        DropboxActivity activity = open("Docs", "Empty", "Many");

        tapItem(activity, "Docs");
        // The expected lists here follow name order without regard to case, so a.txt comes before
        // Inner.
        waitFor(() -> names(activity).equals(List.of("a.txt", "Inner")));
        tapItem(activity, "Inner");
        waitFor(() -> names(activity).equals(List.of("deep.txt")));
        activity.onBackPressed();
        waitFor(() -> names(activity).equals(List.of("a.txt", "Inner")));

        SwipeRefreshLayout refresh = activity.getBinding().refreshLayout;
        put("Docs/b.txt", "b");
        // A test cannot swipe, so the refreshing flag is set and the listener called directly. The
        // handler must clear the flag at once, before the new listing arrives.
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        assertFalse(refresh.isRefreshing());
        waitFor(() -> names(activity).contains("b.txt"));
        activity.onBackPressed();
        waitFor(() -> names(activity).equals(List.of("Docs", "Empty", "Many")));

        tapItem(activity, "Empty");
        // An empty folder shows the empty image instead of rows.
        waitFor(() -> activity.getBinding().emptyImage.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        waitFor(() -> names(activity).equals(List.of("Docs", "Empty", "Many")));
        tapItem(activity, "Many");
        waitFor(() -> names(activity).size() == 2001);
    }

    @Test
    public void downloadsFilesOneAfterAnotherEvenAnEmptyOne() throws IOException {
        put("empty.txt", "");
        put("report.pdf", "report body");
        DropboxActivity activity = open("empty.txt", "report.pdf");

        // Each tap on a file with no saved copy asks for confirmation first. The second file is
        // queued behind the first, so both downloads run one after another.
        tapItem(activity, "empty.txt");
        confirm(activity);
        tapItem(activity, "report.pdf");
        confirm(activity);

        // Downloads land in Download/<folder_save> under the device storage root.
        File saved = new File(root, "Download/" + activity.getString(R.string.folder_save));
        // "report body" is 11 bytes in UTF-8, so a length of 11 marks a complete copy.
        // isDownloading being false shows the queue has drained as well.
        waitFor(() -> new File(saved, "report.pdf").length() == 11 && !activity.getViewModel().isDownloading());
        // The empty file must still be created with length 0, not skipped.
        assertEquals(0, new File(saved, "empty.txt").length());
        assertArrayEquals(Files.readAllBytes(new File(cloud, "report.pdf").toPath()), Files.readAllBytes(new File(saved, "report.pdf").toPath()));
        assertTrue(activity.getViewModel().downloadQueue.isEmpty());
        // Both downloads share one notification id, so it ends showing the last file at 100
        // percent progress.
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFICATION_ID);
        assertEquals("report.pdf", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void opensTheSavedCopyOfAFile() throws IOException {
        put("report.pdf", "report body");
        // A saved copy with the cloud file's name and size is placed in the save folder first.
        // With it present, the tap must open that copy rather than offer a download.
        File saved = file("Download/" + getString(R.string.folder_save) + "/report.pdf", 11, 0);
        List<Object> events = new ArrayList<>();
        ActionListener listener = events::add;
        ActionDispatcher.getInstance().register(listener);
        DropboxActivity activity = open("report.pdf");

        tapItem(activity, "report.pdf");
        // The listener is removed right after the tap so it stays out of the singleton dispatcher
        // for later tests.
        ActionDispatcher.getInstance().listeners.remove(listener);
        // The last event published must be an OpenFileEvent for the local path, and no download
        // dialog may be showing.
        assertEquals(saved.getPath(), ((OpenFileEvent) events.get(events.size() - 1)).path);
        assertNull(shown(activity.getSupportFragmentManager(), DialogBuilder2.class));
    }

    @Test
    public void uploadsFilesPickedOnTheDeviceIntoTheOpenFolder() throws IOException {
        new File(cloud, "Docs").mkdirs();
        File local = file("upload-me.txt", 7, 0);
        DropboxActivity activity = open("Docs");
        tapItem(activity, "Docs");
        waitFor(() -> names(activity).isEmpty());

        tap(activity.getBinding().addButton);
        // Entry 1 of the add dialog is upload and entry 0 is new folder, as the folder tests use
        // them.
        chooseItem(1);
        Intent pick = started(activity);
        assertEquals("multi choose", pick.getAction());
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, pick).setup().get();
        // The picker's list fills later, so the test waits for the file before scanning for its
        // row.
        waitFor(() -> picker.adapter.items.stream().anyMatch(item -> item.name.equals("upload-me.txt")));
        for (int i = 0; i < picker.adapter.items.size(); i++) {
            if (picker.adapter.items.get(i).name.equals("upload-me.txt")) {
                tapRow(((ToolbarListBinding) picker.binding).recyclerView, i, 0);
            }
        }
        tap(((ToolbarListBinding) picker.binding).button);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered back by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor(() -> names(activity).equals(List.of("upload-me.txt")));
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(cloud, "Docs/upload-me.txt").toPath()));
        // The upload copies the file, so the local one must still exist.
        assertTrue(local.isFile());

        // a picked file gone before its upload leaves the failure shown
        local.delete();
        // The same result is delivered again after the local file is deleted. The upload must then
        // fail and the notification text read upload_failed.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !activity.getViewModel().isUploading());
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFICATION_ID);
        assertEquals(getString(R.string.upload_failed), shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void createsAFolderInTheOpenFolder() throws IOException {
        put("a.txt", "a");
        DropboxActivity activity = open("a.txt");

        tap(activity.getBinding().addButton);
        chooseItem(0);
        // The folder-name prompt string is handed to refusedEmptyName before a real name is
        // entered.
        refusedEmptyName(getString(R.string.enter_folder_name));
        enterName("New");

        waitFor(() -> names(activity).contains("New"));
        assertTrue(new File(cloud, "New").isDirectory());
        // File.list order is unspecified, so names are sorted. Only New and a.txt may exist at the
        // root.
        assertEquals(List.of("New", "a.txt"), List.of(cloud.list()).stream().sorted().toList());
    }

    @Test
    public void copiesAnItemAndPastesItIntoAnotherFolder() throws IOException {
        put("report.pdf", "report body");
        new File(cloud, "Docs").mkdirs();
        ActivityController<DropboxActivity> screen = Robolectric.buildActivity(DropboxActivity.class).setup();
        waitFor(() -> names(screen.get()).equals(List.of("Docs", "report.pdf")));

        // Entries of the more dialog used here: 1 copy, 2 delete, 3 rename, 4 cut, 5 share link.
        itemAction(screen.get(), "report.pdf", 1);
        // Tapping the file opens the download question, so the recreate below runs with both the
        // pending copy and that dialog.
        tapItem(screen.get(), "report.pdf");
        // turning the screen with the copy pending keeps its paste item; the download question
        // asked then closes
        DropboxActivity activity = screen.recreate().get();
        waitFor(() -> names(activity).equals(List.of("Docs", "report.pdf")));
        // The paste item must still be visible after recreation, since the pending copy survives
        // it.
        assertTrue(activity.getPasteMenuItem().isVisible());
        assertNull(shown(activity.getSupportFragmentManager(), DialogBuilder2.class));
        tapItem(activity, "Docs");
        waitFor(() -> names(activity).isEmpty());
        // Pasting a copy leaves the source in place, so both files must hold the same text, and
        // selectedFile must be cleared afterwards.
        shadowOf(activity).clickMenuItem(R.id.menu_paste);

        waitFor(() -> names(activity).equals(List.of("report.pdf")));
        assertEquals("report body", read(new File(cloud, "Docs/report.pdf")));
        assertEquals("report body", read(new File(cloud, "report.pdf")));
        assertNull(activity.getViewModel().selectedFile.getValue());
    }

    @Test
    public void cutsAnItemAndPastesItIntoAnotherFolder() throws IOException {
        put("report.pdf", "report body");
        new File(cloud, "Docs").mkdirs();
        DropboxActivity activity = open("Docs", "report.pdf");

        itemAction(activity, "report.pdf", 4);
        tapItem(activity, "Docs");
        waitFor(() -> names(activity).isEmpty());
        shadowOf(activity).clickMenuItem(R.id.menu_paste);

        waitFor(() -> names(activity).equals(List.of("report.pdf")));
        assertEquals("report body", read(new File(cloud, "Docs/report.pdf")));
        // A cut followed by a paste must leave no file at the source path.
        assertFalse(new File(cloud, "report.pdf").exists());
    }

    @Test
    public void deletesAnItemOnceConfirmed() throws IOException {
        put("report.pdf", "report body");
        put("keep.txt", "keep");
        DropboxActivity activity = open("keep.txt", "report.pdf");

        itemAction(activity, "report.pdf", 2);
        // Delete waits for confirmation through DialogBuilder2, then reports delete_success in a
        // toast.
        confirm(activity);

        waitFor(() -> names(activity).equals(List.of("keep.txt")));
        assertFalse(new File(cloud, "report.pdf").exists());
        assertEquals(getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesAnItemKeepingItsExtension() throws IOException {
        put("report.pdf", "report body");
        DropboxActivity activity = open("report.pdf");

        itemAction(activity, "report.pdf", 3);
        // Only the base name is typed; the extension of report.pdf is kept, giving q3.pdf.
        enterName("q3");

        waitFor(() -> names(activity).equals(List.of("q3.pdf")));
        assertEquals("report body", read(new File(cloud, "q3.pdf")));
        assertFalse(new File(cloud, "report.pdf").exists());
        assertEquals(getString(R.string.rename_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesAShareLinkThatServesTheFile() throws IOException {
        put("report.pdf", "report body");
        DropboxActivity activity = open("report.pdf");

        itemAction(activity, "report.pdf", 5);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is copied only after a server call, so the test waits for the clipboard. It
        // then fetches the link over HTTP from the local server and expects the file's body.
        waitFor(clipboard::hasPrimaryClip);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals("report body", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void showsImageThumbnailsInTheList() throws IOException {
        // A 40 by 30 JPEG is written so the thumbnail's decoded size can be checked against both
        // dimensions.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(cloud, "photo.jpg"));
        DropboxActivity activity = open("photo.jpg");
        // Measuring and laying out the list gives the RecyclerView room to bind row 0. Without
        // this, findViewHolderForAdapterPosition would find no holder.
        activity.getBinding().recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.getBinding().recyclerView.layout(0, 0, 1080, 1920);
        View row = activity.getBinding().recyclerView.findViewHolderForAdapterPosition(0).itemView;
        android.widget.ImageView icon = row.findViewById(R.id.im_icon);

        waitFor(() -> {
            Drawable drawable = icon.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40;
        });
        assertEquals(30, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void signsOutRevokingTheTokenAndBlankingTheAccount() throws Exception {
        put("a.txt", "a");
        AppPrefs.putString("dropbox user id", "1");
        DropboxActivity activity = open("a.txt");

        shadowOf(activity).clickMenuItem(R.id.menu_logout);
        shadowOf(Looper.getMainLooper()).idle();
        DialogBuilder2 dialog = shown(activity.getSupportFragmentManager(), DialogBuilder2.class);
        // Tapping hintView in the logout dialog is what starts the sign-out here.
        tap(((CheckBoxEditBinding) dialog.binding).hintView);

        // The user id is blanked last, after the token.
        waitFor(() -> AppPrefs.getString("dropbox user id").isEmpty());
        assertEquals("", AppPrefs.getString("dropbox token"));
        // A direct list_folder call with the old token must now get 401. That proves the token was
        // revoked on the server, not only cleared in the app.
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + "2/files/list_folder").openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Authorization", "Bearer token-1");
        call.setRequestProperty("Content-Type", "application/json");
        call.getOutputStream().write("{\"path\":\"\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(401, call.getResponseCode());
        // The screen must be finishing once the looper is advanced by one second. The account's
        // files must stay untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertTrue(new File(cloud, "a.txt").isFile());
    }

    @Test
    public void refusesNamesTakenInTheOpenFolder() throws IOException {
        put("report.pdf", "report body");
        put("q3.pdf", "q3");
        put("Docs/report.pdf", "other");
        DropboxActivity activity = open("Docs", "q3.pdf", "report.pdf");

        tap(activity.getBinding().addButton);
        chooseItem(0);
        // A new folder named Docs clashes with the existing folder and must show folder_exsit.
        enterName("Docs");
        assertEquals(getString(R.string.folder_exsit), ShadowToast.getTextOfLatestToast());
        // Toasts are reset so that the next assertion sees only the rename's toast.
        ShadowToast.reset();
        itemAction(activity, "report.pdf", 3);
        // Renaming report.pdf to q3 would give q3.pdf, which already exists, so the same toast
        // must appear.
        enterName("q3");
        assertEquals(getString(R.string.folder_exsit), ShadowToast.getTextOfLatestToast());
        itemAction(activity, "report.pdf", 1);
        tapItem(activity, "Docs");
        waitFor(() -> names(activity).equals(List.of("report.pdf")));
        shadowOf(activity).clickMenuItem(R.id.menu_paste);
        shadowOf(Looper.getMainLooper()).idle();

        // Pasting report.pdf into Docs, which already holds one, must show file_exist, clear the
        // selection and leave the existing file's text as "other".
        assertEquals(getString(R.string.file_exist), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getViewModel().selectedFile.getValue());
        assertEquals("other", read(new File(cloud, "Docs/report.pdf")));
        assertEquals(List.of("Docs", "q3.pdf", "report.pdf"), List.of(cloud.list()).stream().sorted().toList());
    }

    @Test
    public void reportsAFolderGoneFromTheServer() throws IOException {
        new File(cloud, "Gone").mkdirs();
        DropboxActivity activity = open("Gone");
        // The folder is removed on the server after the list is shown, so the tap asks for a path
        // that no longer exists.
        new File(cloud, "Gone").delete();

        tapItem(activity, "Gone");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not_found"));
        // The failure must surface as a toast carrying not_found, and loading must be set back to
        // false.
        assertFalse(activity.getViewModel().loading.getValue());
    }

    // ---- helpers ----

    private void put(String path, String text) throws IOException {
        // Parent folders are created so that nested paths such as Docs/Inner/deep.txt work.
        File file = new File(cloud, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Builds a fresh DropboxActivity and waits until its list shows exactly these names in this
     * order.
     */
    private static DropboxActivity open(String... names) {
        DropboxActivity activity = Robolectric.buildActivity(DropboxActivity.class).setup().get();
        waitFor(() -> names(activity).equals(List.of(names)));
        return activity;
    }

    private static List<String> names(DropboxActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its views, so it works before any rows are laid
        // out.
        for (Metadata item : activity.adapter.list) {
            names.add(item.getName());
        }
        return names;
    }

    private static int position(DropboxActivity activity, String name) {
        // Gives -1 when the name is not in the list.
        return names(activity).indexOf(name);
    }

    private static void tapItem(DropboxActivity activity, String name) {
        tapRow(activity.getBinding().recyclerView, position(activity, name), 0);
    }

    /** Picks entry which of the item dialog opened by the row's "more" button. */
    private static void itemAction(DropboxActivity activity, String name, int which) {
        tapRow(activity.getBinding().recyclerView, position(activity, name), R.id.im_more);
        chooseItem(which);
    }

    private static void chooseItem(int which) {
        // The item dialog must be the latest dialog shown. The idle after the click lets the
        // chosen action's queued work run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(DropboxActivity activity) {
        DialogBuilder2 dialog = shown(activity.getSupportFragmentManager(), DialogBuilder2.class);
        // actionView is the confirming button of the DialogBuilder2 questions used for downloads
        // and deletes.
        tap(((CheckBoxEditBinding) dialog.binding).actionView);
    }

    private static void enterName(String name) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText(name);
        // Tapping summaryView submits the typed name.
        tap(dialog.binding.summaryView);
    }

    private static Intent started(Activity activity) {
        // Idling first makes sure a start queued on the looper has happened.
        // getNextStartedActivity gives null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ResolveInfo info) {
        try {
            return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout exposes no getter for its listener, so the private mListener
            // field is read by reflection. A missing field fails the test with an AssertionError.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
