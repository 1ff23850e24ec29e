/*
 * Drives the Google Drive screen end to end under Robolectric. Each test fills a temporary folder
 * that the loopback DriveServer serves, points the app at it through AppPrefs and signs in from
 * AuthAccountActivity. It then acts through taps, menus and dialogs and checks both the adapter's
 * list and the files on disk. The helpers chain together: openDrive builds the auth activity,
 * signIn completes the sign-in hub round trip and builds the Drive screen from the intent it
 * started, and shows polls until the list settles. Transfer tests hold the server's monitor so a
 * transfer is still running while the test queues, cancels or signs out.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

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
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.adapter.FileGoogleDriveAdapter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.api.services.drive.model.File;
import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import actions.ActionDispatcher;
import app.databinding.CheckBoxEditBinding;
import app.databinding.ToolbarListBinding;
import cloudhost.DriveServer;
import events.OpenFileEvent;
import prefs.AppPrefs;
import ui.dialog.DialogBuilder2;
import ui.dialog.InputDialog;
import util.CloudHosts;
import util.NotificationHelper;

/** Each job of the Drive screen, signed in through the stand-in and run against the loopback Drive server. */
@RunWith(AppTestRunner.class)
public class GoogleDriveTest extends ScreenTest {
    /**
     * A fresh folder for each test, removed by the rule afterwards, so the served drive always
     * starts from what the test writes.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private DriveServer server;
    /**
     * The folder served as the Drive root: anything written here shows in the screen's listings,
     * and what the app changes is checked here.
     */
    private java.io.File cloud;
    /**
     * Where downloads land: Download plus the folder_save string, under the base directory from
     * ScreenTest.
     */
    private java.io.File saved;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = tmp.newFolder("drive");
        server = DriveServer.start(cloud);
        // The Drive root URL is stored under this key, so the screen's requests go to the loopback
        // server started just above.
        AppPrefs.putString(CloudHosts.DRIVE_ROOT_URL, server.baseUrl());
        saved = new java.io.File(root, "Download/" + app.getString(R.string.folder_save));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the shared Drive helper so the next test builds its own after signing in, instead
        // of reusing this test's service.
        DriveServiceHelper.clearInstance();
        // Drops every dispatcher listener, including the event recorder that the download test
        // registers, so no test sees another's events.
        ActionDispatcher.getInstance().listeners.clear();
    }

    /**
     * Writes text as UTF-8 at a path under the served root, creating parent folders first;
     * "Work/plan.txt", for example, makes a Work folder that lists plan.txt.
     */
    private java.io.File cloud(String path, String text) throws IOException {
        java.io.File file = new java.io.File(cloud, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String text(java.io.File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Signs in from AuthAccountActivity (action "google drive") and opens the Drive screen it starts. */
    private GoogleDriverActivity signIn(Activity from) {
        // Sign-in is started for a result, and the request code must match the one the result is
        // later delivered with.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        // Building the hub with the same intent lets it run the sign-in and set its own result
        // code and data.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        // Hands the hub's result back to the auth activity as if the hub had returned, which is
        // what makes it go on to open the Drive screen.
        shadowOf(from).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // The Drive screen is started asynchronously after the result, so this polls instead of
        // reading the next started activity at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(GoogleDriverActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * With no names given, this waits for an empty list, which is how tests that start on an empty
     * root open the screen.
     */
    private GoogleDriverActivity openDrive(String... names) {
        Intent intent = new Intent(app, AuthAccountActivity.class).setAction("google drive");
        GoogleDriverActivity drive = signIn(Robolectric.buildActivity(AuthAccountActivity.class, intent).setup().get());
        shows(drive, names);
        return drive;
    }

    private static FileGoogleDriveAdapter adapter(GoogleDriverActivity drive) {
        return (FileGoogleDriveAdapter) drive.getBinding().recyclerView.getAdapter();
    }

    /**
     * Names come out in adapter order, so the comparisons in shows check the screen's order too,
     * such as folders before files.
     */
    private static List<String> names(GoogleDriverActivity drive) {
        List<String> names = new ArrayList<>();
        for (File file : adapter(drive).list) {
            names.add(file.getName());
        }
        return names;
    }

    /** Waits until the list shows exactly these names and nothing is loading. */
    private static void shows(GoogleDriverActivity drive, String... names) {
        // Checking the loading flag as well keeps a stale list that happens to match from passing
        // before a reload ends.
        waitFor(() -> !drive.getGoogleDriveViewmodel().isLoading.getValue() && names(drive).equals(List.of(names)));
    }

    private static void tapName(GoogleDriverActivity drive, String name) {
        // Passing 0 rather than a child view id such as R.id.im_more taps the row itself; an
        // unlisted name gives index -1.
        tapRow(drive.getBinding().recyclerView, names(drive).indexOf(name), 0);
    }

    /** Picks an entry of the row's "more" menu. */
    private static void itemMenu(GoogleDriverActivity drive, String name, int id) {
        // Opens the row's popup through its more button, then calls the popup's listener directly
        // with the chosen item rather than clicking the menu view.
        tapRow(drive.getBinding().recyclerView, names(drive).indexOf(name), R.id.im_more);
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        // Runs work the menu handler posted to the main looper, so dialogs or requests it starts
        // exist before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(GoogleDriverActivity drive, int id) {
        shadowOf(drive).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown yes/no dialog's message, after answering it with its OK button. */
    private static String answerOk(GoogleDriverActivity drive) {
        // Idling first lets the dialog fragment's transaction commit, since it cannot be found in
        // the fragment manager until then.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBoxEditBinding views = (CheckBoxEditBinding) shown(drive.getSupportFragmentManager(), DialogBuilder2.class).binding;
        tap(views.actionView);
        return views.subtitleView.getText().toString();
    }

    /**
     * Fills the latest input dialog and taps its summary view, which these tests use as the
     * dialog's confirm button.
     */
    private static void enterName(String name) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText(name);
        tap(dialog.binding.summaryView);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Uploads and downloads post under the same NOTIFICATION_ID, so this returns whichever
     * transfer updated it last.
     */
    private Notification transferNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID);
    }

    @Test
    public void signInThenBrowse() throws Exception {
        cloud("notes.txt", "n");
        cloud("Work/plan.txt", "p");
        new java.io.File(cloud, "Empty").mkdirs();
        // 120 files, more than one page of the listing; %03d zero-pads the names so f000 to f119
        // also sort in numeric order.
        for (int i = 0; i < 120; i++) {
            cloud(String.format("Many/f%03d.txt", i), "x");
        }
        Intent auth = new Intent(app, AuthAccountActivity.class).setAction("google drive");
        GoogleDriverActivity drive = signIn(Robolectric.buildActivity(AuthAccountActivity.class, auth).setup().get());
        // The signed-in account's email is the one the loopback sign-in returns, which shows the
        // hub result was accepted.
        assertEquals("me@localhost", GoogleSignIn.getLastSignedInAccount(app).getEmail());

        // Folders first, then files.
        shows(drive, "Empty", "Many", "Work", "notes.txt");
        // With items listed the empty image stays hidden; the empty folder below turns it visible.
        assertEquals(View.GONE, drive.getBinding().emptyImage.getVisibility());
        tapName(drive, "Empty");
        shows(drive);
        assertEquals(View.VISIBLE, drive.getBinding().emptyImage.getVisibility());
        drive.onBackPressed();
        shows(drive, "Empty", "Many", "Work", "notes.txt");
        // More than one page of the listing.
        tapName(drive, "Many");
        // The count reaching 120 means the later pages were fetched and appended, not only the
        // first.
        waitFor(() -> adapter(drive).getItemCount() == 120);
        assertEquals("f119.txt", names(drive).get(119));
        drive.onBackPressed();
        shows(drive, "Empty", "Many", "Work", "notes.txt");
        tapName(drive, "Work");
        shows(drive, "plan.txt");

        cloud("Work/later.txt", "l");
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads mListener
        // to fire a refresh as a swipe would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(drive.getBinding().refreshLayout)).onRefresh();
        shows(drive, "later.txt", "plan.txt");
        // The refresh handler must clear the spinner once the reload is done.
        assertFalse(drive.getBinding().refreshLayout.isRefreshing());
        // The first back press returns from Work to the root; the second, at the root, closes the
        // screen.
        drive.onBackPressed();
        drive.onBackPressed();
        assertTrue(drive.isFinishing());
    }

    @Test
    public void downloadsOneAtATimeExportingGoogleFiles() throws Exception {
        cloud("report.pdf", "pdf bytes");
        cloud("Deck.gslides", "slides export");
        GoogleDriverActivity drive = openDrive("Deck.gslides", "report.pdf");
        List<Object> events = new ArrayList<>();
        // Records every dispatched event, so the last one can be checked after the repeat tap on
        // an already saved file.
        ActionDispatcher.getInstance().register(events::add);

        // While the server's monitor is held, the first download is still running when the second
        // is queued and the repeat tap is made.
        synchronized (server) {
            tapName(drive, "report.pdf");
            assertEquals(app.getString(R.string.request_download_file), answerOk(drive));
            // The OK answer starts the first download at once, since nothing else is running.
            assertTrue(drive.getGoogleDriveViewmodel().isDownloading());
            tapName(drive, "Deck.gslides");
            answerOk(drive);
            assertEquals(app.getString(R.string.add_to_download), toast());
            // Two entries: the running report.pdf and the queued Deck.gslides.
            assertEquals(2, drive.getGoogleDriveViewmodel().fileDownload.size());
            // Tapping a file already in the queue only toasts, with no second confirmation dialog.
            tapName(drive, "Deck.gslides");
            assertEquals(app.getString(R.string.file_is_downloading), toast());
        }
        java.io.File pdf = new java.io.File(saved, "report.pdf");
        // The export is saved under the file's name with .pptx appended, while the PDF keeps its
        // own name.
        java.io.File deck = new java.io.File(saved, "Deck.gslides.pptx");
        waitFor(() -> drive.getGoogleDriveViewmodel().fileDownload.isEmpty() && !drive.getGoogleDriveViewmodel().isDownloading());
        assertEquals("pdf bytes", text(pdf));
        assertEquals("slides export", text(deck));
        // Downloading leaves the cloud side unchanged.
        assertEquals(Set.of("report.pdf", "Deck.gslides"), Set.of(cloud.list()));
        Notification done = transferNotification();
        // The notification ends on the last transfer, Deck.gslides, at 100 percent.
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("Deck.gslides", done.extras.getString(Notification.EXTRA_TITLE));

        // The same file already on the device: it is opened, not downloaded again.
        tapName(drive, "report.pdf");
        // No dialog is shown, because the local copy already exists; an OpenFileEvent with its
        // path is dispatched instead.
        assertNull(shown(drive.getSupportFragmentManager(), DialogBuilder2.class));
        Object last = events.get(events.size() - 1);
        assertEquals(pdf.getPath(), ((OpenFileEvent) last).path);
    }

    @Test
    public void uploadsThePickedFilesIntoTheOpenFolder() throws Exception {
        // Two local files under Docs, 600000 and 20 bytes, whose sizes are then checked on the
        // server side.
        file("Docs/plan.pdf", 600_000, 0);
        file("Docs/letter.docx", 20, 0);
        new java.io.File(cloud, "Inbox").mkdirs();
        GoogleDriverActivity drive = openDrive("Inbox");
        tapName(drive, "Inbox");
        shows(drive);

        tap(drive.getBinding().addButton);
        ShadowActivity.IntentForResult pick = shadowOf(drive).getNextStartedActivityForResult();
        // The add button opens the local file manager in multi choose mode.
        assertEquals(FileManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("multi choose", pick.intent.getAction());
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, pick.intent).setup().get();
        // The picker first lists one row; after that row is tapped it lists three, and row 1 of
        // those is picked.
        waitFor(() -> picker.adapter.getItemCount() == 1);
        ToolbarListBinding views = (ToolbarListBinding) picker.getBinding();
        tapRow(views.recyclerView, 0, 0);
        waitFor(() -> picker.adapter.getItemCount() == 3);
        tapRow(views.recyclerView, 1, 0);
        tap(picker.selectButton);
        tap(views.button);
        // Delivers the picker's result to the Drive screen, which starts the uploads into the open
        // folder.
        shadowOf(drive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Waits for the upload queue to drain and for both files to be listed in Inbox.
        waitFor(() -> drive.getGoogleDriveViewmodel().fileUpload.isEmpty() && !drive.getGoogleDriveViewmodel().isUploading()
                && adapter(drive).getItemCount() == 2);
        assertEquals(600_000, new java.io.File(cloud, "Inbox/plan.pdf").length());
        assertEquals(20, new java.io.File(cloud, "Inbox/letter.docx").length());
        // The root still holds only Inbox, so both files went into the open folder.
        assertEquals(List.of("Inbox"), List.of(cloud.list()));
        // The last upload is on top, with the type its extension names.
        File top = adapter(drive).list.get(0);
        assertEquals("plan.pdf", top.getName());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                adapter(drive).list.get(1).getMimeType());
        // The shared notification ends at 100 percent after the uploads.
        assertEquals(100, transferNotification().extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void createsAFolderUnlessTheNameIsTaken() throws Exception {
        cloud("Taken/a.txt", "a");
        GoogleDriverActivity drive = openDrive("Taken");
        menu(drive, R.id.menu_add_folder);
        // An empty name is refused with the enter_folder_name message; the check itself is in
        // ScreenTest.
        refusedEmptyName(app.getString(R.string.enter_folder_name));
        enterName("Taken");
        // A name that is already listed is refused with a toast, and nothing is created.
        assertEquals(app.getString(R.string.folder_exsit), toast());
        menu(drive, R.id.menu_add_folder);
        enterName("Fresh");
        shows(drive, "Fresh", "Taken");
        assertTrue(new java.io.File(cloud, "Fresh").isDirectory());
        assertEquals(Set.of("Fresh", "Taken"), Set.of(cloud.list()));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesATakenName() throws Exception {
        cloud("report.pdf", "r");
        cloud("q3.pdf", "q");
        GoogleDriverActivity drive = openDrive("q3.pdf", "report.pdf");
        itemMenu(drive, "report.pdf", R.id.menu_rename);
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // The rename dialog is prefilled with the name without its extension.
        assertEquals("report", dialog.binding.input.getText().toString());
        // "q3" plus the kept ".pdf" gives q3.pdf, which already exists, so the rename is refused.
        enterName("q3");
        assertEquals(app.getString(R.string.folder_exsit), toast());

        itemMenu(drive, "report.pdf", R.id.menu_rename);
        enterName("summary");
        shows(drive, "q3.pdf", "summary.pdf");
        assertEquals(app.getString(R.string.rename_success), toast());
        // The renamed file keeps its contents, and the other file is untouched.
        assertEquals("r", text(new java.io.File(cloud, "summary.pdf")));
        assertEquals("q", text(new java.io.File(cloud, "q3.pdf")));
        assertEquals(2, cloud.list().length);
    }

    @Test
    public void copyThenPasteIntoTheRootRefusingAClash() throws Exception {
        cloud("a.txt", "a");
        cloud("Dest/x.txt", "x");
        GoogleDriverActivity drive = openDrive("Dest", "a.txt");
        tapName(drive, "Dest");
        shows(drive, "x.txt");
        itemMenu(drive, "x.txt", R.id.menu_copy);
        // Copying shows the toolbar's paste item, which stays visible while the test moves up to
        // the root.
        assertTrue(drive.getBinding().toolbar.getMenu().findItem(R.id.menu_paste).isVisible());
        drive.onBackPressed();
        shows(drive, "Dest", "a.txt");
        menu(drive, R.id.menu_paste);
        // Pasting at the root adds a copy of x.txt there; the original stays in Dest.
        shows(drive, "Dest", "a.txt", "x.txt");
        assertEquals(app.getString(R.string.copied_file), toast());
        assertEquals("x", text(new java.io.File(cloud, "x.txt")));
        assertEquals("x", text(new java.io.File(cloud, "Dest/x.txt")));
        // A paste hides the item again until something new is copied or cut.
        assertFalse(drive.getBinding().toolbar.getMenu().findItem(R.id.menu_paste).isVisible());

        // a.txt is copied and pasted back into its own folder, where the name is taken, so the
        // paste is refused with file_exist.
        itemMenu(drive, "a.txt", R.id.menu_copy);
        menu(drive, R.id.menu_paste);
        assertEquals(app.getString(R.string.file_exist), toast());
        // The root still holds a.txt, Dest and x.txt, and Dest still only x.txt, so nothing was
        // written.
        assertEquals(3, cloud.list().length);
        assertEquals(1, new java.io.File(cloud, "Dest").list().length);
    }

    @Test
    public void cutThenPasteMovesTheFile() throws Exception {
        cloud("b.txt", "b");
        new java.io.File(cloud, "Dest").mkdirs();
        GoogleDriverActivity drive = openDrive("Dest", "b.txt");
        itemMenu(drive, "b.txt", R.id.menu_cut);
        tapName(drive, "Dest");
        shows(drive);
        menu(drive, R.id.menu_paste);
        shows(drive, "b.txt");
        assertEquals(app.getString(R.string.moved_file), toast());
        assertEquals("b", text(new java.io.File(cloud, "Dest/b.txt")));
        // After the move the root holds only Dest, so b.txt left its old folder.
        assertEquals(List.of("Dest"), List.of(cloud.list()));
    }

    @Test
    public void deleteAfterConfirming() throws Exception {
        cloud("old.txt", "o");
        cloud("keep.txt", "k");
        GoogleDriverActivity drive = openDrive("keep.txt", "old.txt");
        itemMenu(drive, "old.txt", R.id.menu_delete);
        assertEquals(app.getString(R.string.request_delete_file), answerOk(drive));
        shows(drive, "keep.txt");
        assertEquals(app.getString(R.string.delete_success), toast());
        assertEquals(List.of("keep.txt"), List.of(cloud.list()));
    }

    @Test
    public void shareLinkMakesTheFilePublicAndCopiesIt() throws Exception {
        cloud("pub.txt", "shared text");
        GoogleDriverActivity drive = openDrive("pub.txt");
        itemMenu(drive, "pub.txt", R.id.menu_share_link);
        // The toast appears only after the link was made and copied, so the clipboard is read only
        // once it is up.
        waitFor(() -> app.getString(R.string.link_coppied).equals(toast()));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Fetching the copied link from the loopback server returns the file's contents, which
        // shows the link works.
        try (InputStream in = new URL(link).openStream()) {
            assertEquals("shared text", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void signOutWhileDownloadingDropsTheQueue() throws Exception {
        cloud("one.txt", "1");
        cloud("two.txt", "2");
        GoogleDriverActivity drive = openDrive("one.txt", "two.txt");
        // Both downloads are queued while the server is held, so a transfer is still running at
        // sign out.
        synchronized (server) {
            tapName(drive, "one.txt");
            answerOk(drive);
            tapName(drive, "two.txt");
            answerOk(drive);
            menu(drive, R.id.menu_logout);
            // Signing out mid-transfer asks first; answering OK empties the queue.
            assertEquals(app.getString(R.string.question_can_progress), answerOk(drive));
            assertTrue(drive.getGoogleDriveViewmodel().fileDownload.isEmpty());
        }
        // Signing out closes the screen, clears the account and clears the shared Drive helper.
        assertTrue(drive.isFinishing());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertNull(DriveServiceHelper.getInstance());
        waitFor(() -> !drive.getGoogleDriveViewmodel().isDownloading());
        // The queued second file is never written, since the queue was dropped.
        assertFalse(new java.io.File(saved, "two.txt").exists());
    }

    @Test
    public void cancelADownloadFromItsNotification() throws Exception {
        cloud("big.bin", "0123456789");
        GoogleDriverActivity drive = openDrive("big.bin");
        java.io.File local = new java.io.File(saved, "big.bin");
        synchronized (server) {
            tapName(drive, "big.bin");
            answerOk(drive);
            // The local file exists once the download has started, while the server is still held
            // and sending no bytes.
            waitFor(local::exists);
            // The first notification action is used as the cancel button.
            transferNotification().actions[0].actionIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !drive.getGoogleDriveViewmodel().isDownloading());
        // Cancelled before any bytes arrived, the local file stays empty, and the notification
        // reports the download as failed.
        assertEquals(0, local.length());
        assertEquals(app.getString(R.string.download_failed),
                transferNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelAnUploadFromItsNotification() throws Exception {
        java.io.File local = file("up.bin", 10, 0);
        GoogleDriverActivity drive = openDrive();
        // Builds the picker's result by hand under the "list file select" key, skipping the picker
        // screen.
        Intent picked = new Intent().putStringArrayListExtra("list file select", new ArrayList<>(List.of(local.getPath())));
        synchronized (server) {
            tap(drive.getBinding().addButton);
            ShadowActivity.IntentForResult pick = shadowOf(drive).getNextStartedActivityForResult();
            shadowOf(drive).receiveResult(pick.intent, Activity.RESULT_OK, picked);
            // The upload has started but cannot finish while the server's monitor is held.
            waitFor(() -> drive.getGoogleDriveViewmodel().isUploading());
            transferNotification().actions[0].actionIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !drive.getGoogleDriveViewmodel().isUploading());
        // After the cancel nothing reached the served root, and the notification reports the
        // upload as failed.
        assertEquals(0, cloud.list().length);
        assertEquals(app.getString(R.string.upload_failed),
                transferNotification().extras.getString(Notification.EXTRA_TEXT));
    }
}
