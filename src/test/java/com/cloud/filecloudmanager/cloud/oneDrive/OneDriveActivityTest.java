/*
 * Drives the OneDrive screen under Robolectric against a loopback Graph server that serves a
 * temporary folder seeded with a.txt and Work/Sub. Each test signs in through AuthAccountActivity
 * and builds OneDriveActivity from the intent that activity starts. It then works the rows, popup
 * menus, dialogs and the local picker, and checks the adapter, the folder on disk and the events
 * recorded from ActionDispatcher. startServer registers the recorder and points the Graph base URL
 * at the server; stopServer removes the recorder, drops the session's auth result and stops the
 * server, so each test starts signed out. Names are compared sorted without case, so list checks
 * don't depend on the screen's order.
 */
package com.cloud.filecloudmanager.cloud.oneDrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity;
import com.google.android.material.navigation.NavigationView;
import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import actions.ActionDispatcher;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import actions.ActionListener;
import app.databinding.CheckBoxEditBinding;
import cloudhost.GraphServer;
import event.FileDownloadedEvent;
import events.OpenFileEvent;
import model.FileModel;
import prefs.AppPrefs;
import session.AuthSession;
import ui.dialog.DialogBuilder2;
import ui.dialog.InputDialog;
import util.CloudHosts;
import util.NotificationHelper;

/** Each OneDrive job from its start, against the loopback Graph server over a temporary folder. */
@RunWith(AppTestRunner.class)
public class OneDriveActivityTest extends ScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private GraphServer server;
    private File cloud;
    /**
     * Every event dispatched during the test, in order, so a test can read the first one after
     * clearing the list.
     */
    private final List<Object> events = new ArrayList<>();
    private final ActionListener recorder = events::add;

    @Before
    public void startServer() throws IOException {
        cloud = temp.newFolder("onedrive");
        // Seeds the served root with a.txt holding "abc" and the nested folders Work/Sub, the
        // listing most tests start from.
        Files.write(new File(cloud, "a.txt").toPath(), "abc".getBytes());
        new File(cloud, "Work/Sub").mkdirs();
        server = GraphServer.start(cloud);
        server.uploadUrlPrefix("https://api.onedrive.com");
        // The Graph base URL is stored under this key, so the screen's requests go to the loopback
        // server.
        AppPrefs.putString(CloudHosts.GRAPH_BASE_URL, server.baseUrl());
        ActionDispatcher.getInstance().register(recorder);
    }

    @After
    public void stopServer() {
        ActionDispatcher.getInstance().listeners.remove(recorder);
        // Drops the session's token so the next test's sign-in does not find one already set.
        AuthSession.getInstance().authResult = null;
        server.stop();
    }

    @Test
    public void drawerEntrySignsInAndOpensOneDrive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_one_drive, 0);
        // The drawer entry starts the auth screen with the "one drive" action, which is replayed
        // below for the second sign-in.
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals("one drive", account.getAction());
        OneDriveActivity screen = signIn(account);
        assertNotNull(AuthSession.getInstance().authResult.getAccessToken());
        waitForList(screen, "a.txt", "Work");

        // Signed in already: the token comes without asking.
        screen = signIn(account);
        waitForList(screen, "a.txt", "Work");
    }

    @Test
    public void browseOpensFoldersGoesBackAndRefreshes() throws IOException {
        OneDriveActivity screen = open();
        tapRow(list(screen), position(screen, "Work"), 0);
        waitForList(screen, "Sub");

        Files.write(new File(cloud, "Work/new.txt").toPath(), new byte[2]);
        SwipeRefreshLayout refresh = screen.getBinding().refreshLayout;
        // Turning the spinner on first means the check below shows that the refresh handler turned
        // it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertFalse(refresh.isRefreshing());
        waitForList(screen, "new.txt", "Sub");

        screen.onBackPressed();
        waitForList(screen, "a.txt", "Work");
        // Back from Work leaves one entry on the folder stack, the root.
        assertEquals(1, screen.getFolderStack().size());
    }

    @Test
    public void downloadAsksSavesThenOpensTheSavedCopy() throws IOException {
        OneDriveActivity screen = open();
        tapRow(list(screen), position(screen, "a.txt"), 0);
        confirm(screen);
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/CloudExplorer/a.txt");
        waitFor(() -> events.stream().anyMatch(e -> e instanceof FileDownloadedEvent));
        // The download event carries the saved path and is the first event recorded in this test.
        assertEquals(saved.getPath(), ((FileDownloadedEvent) events.get(0)).path);
        assertArrayEquals("abc".getBytes(), Files.readAllBytes(saved.toPath()));
        // Downloading leaves the cloud file in place.
        assertTrue(new File(cloud, "a.txt").isFile());

        // Same name and size on the device: no question, the saved copy is opened.
        events.clear();
        tapRow(list(screen), position(screen, "a.txt"), 0);
        // With a matching local copy no question dialog is found, and an OpenFileEvent for that
        // copy is dispatched.
        assertNull(dialog(screen));
        assertEquals(saved.getPath(), ((OpenFileEvent) events.get(0)).path);
    }

    @Test
    public void uploadSendsPickedFilesIntoTheOpenFolder() throws IOException {
        File one = file("up/one.txt", 5, 1);
        File gone = file("up/two.txt", 6, 1);
        File three = file("up/zz.txt", 7, 1);
        OneDriveActivity screen = open();
        tapRow(list(screen), position(screen, "Work"), 0);
        waitForList(screen, "Sub");
        tapRow(list(screen), position(screen, "Sub"), 0);
        // Three stack entries are the root, Work and Sub; waiting for loading to end too keeps the
        // next steps off a half-loaded screen.
        waitFor(() -> screen.getFolderStack().size() == 3 && screen.getViewModel().loadingState.getValue() == Boolean.FALSE);

        Intent picked = pick(screen, "up", one, gone, three);
        // two.txt is deleted after it was picked, so the upload meets a missing file; the other
        // two still upload and two.txt is skipped.
        assertTrue(gone.delete());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // zz.txt is the last file picked, so its arrival together with uploading ending marks the
        // batch as done.
        waitFor(() -> new File(cloud, "Work/Sub/zz.txt").isFile() && !screen.getViewModel().isUploading());

        assertEquals(5, new File(cloud, "Work/Sub/one.txt").length());
        assertFalse(new File(cloud, "Work/Sub/two.txt").exists());
        // The file landed only in the open folder, not at the root, and its local source was kept.
        assertFalse(new File(cloud, "one.txt").exists());
        assertTrue(one.isFile());
        assertEquals(List.of("one.txt", "zz.txt"), names(screen));
    }

    @Test
    public void createFolderInTheOpenFolder() {
        OneDriveActivity screen = open();
        tapRow(list(screen), position(screen, "Work"), 0);
        waitForList(screen, "Sub");
        shadowOf(screen).clickMenuItem(R.id.menu_add_folder);
        refusedEmptyName(screen.getString(R.string.enter_folder_name));
        enterName("Plans");
        waitForList(screen, "Plans", "Sub");
        // The disk listing is sorted, since File.list gives no fixed order.
        assertEquals(List.of("Plans", "Sub"), List.of(new File(cloud, "Work").list()).stream().sorted().toList());
        assertTrue(new File(cloud, "Work/Plans").isDirectory());
        assertFalse(new File(cloud, "Plans").exists());
    }

    @Test
    public void renameKeepsTheExtension() throws IOException {
        Files.write(new File(cloud, "b.txt").toPath(), new byte[1]);
        OneDriveActivity screen = open("a.txt", "b.txt", "Work");
        option(screen, "a.txt", R.id.menu_rename);
        assertEquals("a", ((InputDialog) ShadowDialog.getLatestDialog()).binding.input.getText().toString());
        // "b" would make a second b.txt: refused.
        enterName("b");
        assertEquals(screen.getString(R.string.folder_exsit), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(cloud, "a.txt").isFile());
        // The refused rename left both files as they were, including b.txt's single byte.
        assertEquals(1, new File(cloud, "b.txt").length());

        option(screen, "a.txt", R.id.menu_rename);
        enterName("c");
        waitForList(screen, "b.txt", "c.txt", "Work");
        assertArrayEquals("abc".getBytes(), Files.readAllBytes(new File(cloud, "c.txt").toPath()));
        assertFalse(new File(cloud, "a.txt").exists());
    }

    @Test
    public void copyAndMovePasteIntoTheOpenFolder() throws IOException {
        Files.write(new File(cloud, "m.txt").toPath(), new byte[4]);
        OneDriveActivity screen = open("a.txt", "m.txt", "Work");
        option(screen, "a.txt", R.id.menu_copy);
        tapRow(list(screen), position(screen, "Work"), 0);
        waitForList(screen, "Sub");
        shadowOf(screen).clickMenuItem(R.id.menu_paste);
        // The copy lands in the open folder while the original stays at the root.
        waitForList(screen, "a.txt", "Sub");
        assertTrue(new File(cloud, "a.txt").isFile());
        assertTrue(new File(cloud, "Work/a.txt").isFile());

        screen.onBackPressed();
        waitForList(screen, "a.txt", "m.txt", "Work");
        option(screen, "m.txt", R.id.menu_cut);
        tapRow(list(screen), position(screen, "Work"), 0);
        waitForList(screen, "a.txt", "Sub");
        shadowOf(screen).clickMenuItem(R.id.menu_paste);
        // After a cut and paste the file exists only in Work, with its four bytes.
        waitForList(screen, "a.txt", "m.txt", "Sub");
        assertFalse(new File(cloud, "m.txt").exists());
        assertEquals(4, new File(cloud, "Work/m.txt").length());
        // A completed move clears the selected item, so the paste cannot be repeated.
        assertNull(screen.getViewModel().selectedItem.getValue());
    }

    @Test
    public void deleteAfterConfirm() {
        OneDriveActivity screen = open();
        option(screen, "a.txt", R.id.menu_delete);
        confirm(screen);
        waitForList(screen, "Work");
        assertFalse(new File(cloud, "a.txt").exists());
        assertTrue(new File(cloud, "Work").isDirectory());
    }

    @Test
    public void shareLinkIsCopied() throws IOException {
        OneDriveActivity screen = open();
        option(screen, "a.txt", R.id.menu_share_link);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is copied asynchronously, so this waits for the clip before reading it.
        waitFor(clipboard::hasPrimaryClip);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Opening the copied link on the loopback server returns a.txt's contents.
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals("abc".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void signOutForgetsTheAccount() {
        OneDriveActivity screen = open();
        Context app = RuntimeEnvironment.getApplication();
        // The signed-in account leaves a username in this shared preferences file; after signing
        // out the whole file must be empty.
        assertNotNull(app.getSharedPreferences("msal single account", Context.MODE_PRIVATE).getString("username", null));
        shadowOf(screen).clickMenuItem(R.id.menu_logout);
        confirm(screen);
        waitFor(() -> app.getSharedPreferences("msal single account", Context.MODE_PRIVATE).getAll().isEmpty());
        // The screen closes on its own once sign out is done.
        waitFor(screen::isFinishing);
    }

    @Test
    public void cancelFromTheNotificationStopsTheUpload() throws Exception {
        File big = file("up/big.txt", 9, 1);
        OneDriveActivity screen = open();
        Intent picked = pick(screen, "up", big);
        // The server answers the upload session only once the cancel is in; the cancel request itself
        // is held back (never sent), so that only the flag can stop the upload.
        TestScheduler io = new TestScheduler();
        try {
            synchronized (server) {
                shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(screen.getViewModel().isUploading());
                // Installed only after the upload has started, so the upload's own io work is
                // already running on the normal scheduler.
                RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
                NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
                shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).actions[0].actionIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
            }
            waitFor(() -> !screen.getViewModel().isUploading());
        } finally {
            // Resetting in finally gives later tests the normal schedulers, even when an assertion
            // above fails.
            RxJavaPlugins.reset();
        }
        // The server got nothing, the upload flag was cleared, and the local source is still
        // there.
        assertFalse(new File(cloud, "big.txt").exists());
        assertFalse(screen.getViewModel().uploadingFlag);
        assertTrue(big.isFile());
    }

    @Test
    public void cancelBeforeTheFileStreamsEndsTheDownload() throws Exception {
        OneDriveActivity screen = open();
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The server sends nothing until the cancel is in.
        synchronized (server) {
            tapRow(list(screen), position(screen, "a.txt"), 0);
            confirm(screen);
            // The download has started but gets no bytes while the server's monitor is held.
            assertTrue(screen.getViewModel().isDownloading());
            shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).actions[0].actionIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !screen.getViewModel().isDownloading());
        assertEquals(screen.getString(R.string.download_failed), shadowOf(manager)
                .getNotification(NotificationHelper.NOTIFICATION_ID).extras.getString(android.app.Notification.EXTRA_TEXT));
        // A cancelled download reports failure and never dispatches a downloaded event.
        assertFalse(events.stream().anyMatch(e -> e instanceof FileDownloadedEvent));
    }

    // ---- helpers ----

    private OneDriveActivity open(String... listed) {
        OneDriveActivity screen = signIn(new Intent().setAction("one drive"));
        // With no names given, the seeded root listing is expected.
        waitForList(screen, listed.length == 0 ? new String[]{"a.txt", "Work"} : listed);
        return screen;
    }

    private static OneDriveActivity signIn(Intent intent) {
        AuthAccountActivity auth = Robolectric.buildActivity(AuthAccountActivity.class, intent).setup().get();
        // Auth starts the screen asynchronously, so this polls for the started intent before
        // checking that auth finished.
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertTrue(auth.isFinishing());
        return Robolectric.buildActivity(OneDriveActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
    }

    /** Picks files of the folder under external storage in the local picker, and returns its result. */
    private static Intent pick(OneDriveActivity screen, String folder, File... files) {
        screen.getBinding().addButton.performClick();
        // Peeks rather than takes the request, so the caller can still take it later with
        // getNextStartedActivityForResult to deliver the result.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals("multi choose", request.getAction());
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, request).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rcv_all_file);
        waitFor(() -> picker.adapter.getItemCount() > 0);
        tapRow(rows, pickerRow(picker, folder), 0);
        // Opening a folder is done when more than one row is listed and the first is the parent
        // entry.
        waitFor(() -> picker.adapter.items.size() > 1 && picker.adapter.items.get(0).isParent);
        for (File file : files) {
            tapRow(rows, pickerRow(picker, file.getName()), 0);
        }
        picker.findViewById(R.id.btn_done).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent, which the caller hands to the OneDrive screen with
        // receiveResult.
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Index of the picker row with this exact name; a missing name fails the test with an
     * AssertionError instead of tapping a wrong row.
     */
    private static int pickerRow(FileManagerActivity picker, String name) {
        for (int i = 0; i < picker.adapter.items.size(); i++) {
            if (picker.adapter.items.get(i).name.equals(name)) return i;
        }
        throw new AssertionError(name + " not in the picker");
    }

    private static RecyclerView list(OneDriveActivity screen) {
        return screen.getBinding().recyclerView;
    }

    private static List<String> names(OneDriveActivity screen) {
        List<String> out = new ArrayList<>();
        // Reads each adapter item as a FileModel and sorts the names without case, so "b.txt",
        // "c.txt" and "Work" compare in that order.
        for (Object item : screen.oneDriveAdapter.list) out.add(((FileModel) item).name);
        out.sort(String.CASE_INSENSITIVE_ORDER);
        return out;
    }

    private static void waitForList(OneDriveActivity screen, String... expected) {
        // Unlike the Drive test's check, this compares only names and does not wait for loading to
        // end.
        waitFor(() -> names(screen).equals(List.of(expected)));
    }

    /**
     * The index in the adapter's own order, which is the row to tap, unlike names, which sorts.
     */
    private static int position(OneDriveActivity screen, String name) {
        for (int i = 0; i < screen.oneDriveAdapter.list.size(); i++) {
            if (((FileModel) screen.oneDriveAdapter.list.get(i)).name.equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /** Picks an entry of the row's option menu. */
    private static void option(OneDriveActivity screen, String name, int menuId) {
        tapRow(list(screen), position(screen, name), R.id.im_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogBuilder2 dialog(OneDriveActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the dialog up by its "DialogBuilder2" tag after idling, so a pending commit is
        // found; null when no dialog is shown.
        return (DialogBuilder2) screen.getSupportFragmentManager().findFragmentByTag("DialogBuilder2");
    }

    /** Answers the shown question with OK. */
    private static void confirm(OneDriveActivity screen) {
        // Taps the dialog's action view, its OK button; this fails if no dialog is shown.
        tap(((CheckBoxEditBinding) dialog(screen).binding).actionView);
    }

    private static void enterName(String name) {
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.binding.input.setText(name);
        // The summary view serves as the input dialog's confirm button.
        tap(input.binding.summaryView);
    }
}
