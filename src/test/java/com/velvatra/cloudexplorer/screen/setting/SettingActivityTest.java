/*
 * Drives each settings section and checks that its switches reach AppPrefs and change screens
 * shown afterwards: the storage list, the home sections, recent files and the app language. Each
 * row is an ItemSetting whose switch toggle taps, and fragment finds a section by its container
 * id. Most tests check an effect by building the affected screen fresh after the change; the home
 * sections test instead stops and restarts a live host around it. The PIN tests seed the stored
 * PIN and answer and hand results to SettingActivity by hand.
 */
package com.velvatra.cloudexplorer.screen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.Launcher;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.adapter.FolderManagerAdapter;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.dialogui.DialogSetting;
import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.main.HomeBookMarksFragment;
import com.velvatra.cloudexplorer.screen.main.HomeRecentFilesFragment;
import com.velvatra.cloudexplorer.screen.main.MainActivity;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.recentfile.RecentFilesActivity;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;

import format.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import prefs.AppPrefs;

@RunWith(AppTestRunner.class)
public class SettingActivityTest extends ScreenTest {

    @Test
    public void generalSwitchesShowHiddenFilesAndHideSizesInTheFolderList() throws Exception {
        // A dot-named file and a 2048-byte file; hidden files start out shown, so the first toggle
        // turns them off.
        file("Docs/.secret", 10, 1);
        file("Docs/a.txt", 2048, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingGeneralFragment general = fragment(settings, R.id.frm_setting_general);
        assertEquals(View.GONE, fragment(settings, R.id.frm_setting_other).requireView().getVisibility());

        assertTrue(AppPrefs.getBoolean("show hidden file", false));
        toggle(general.binding.itemHiddenFile);
        assertFalse(AppPrefs.getBoolean("show hidden file", true));
        // A storage screen built after the toggle leaves .secret out.
        assertEquals(List.of("a.txt"), names(storage("Docs")));
        // Toggling again shows hidden files once more, and the next toggle turns sizes off.
        toggle(general.binding.itemHiddenFile);
        toggle(general.binding.itemFileSize);
        assertFalse(AppPrefs.getBoolean("show file size", true));

        StorageActivity storage = storage("Docs");
        assertEquals(List.of(".secret", "a.txt"), names(storage));
        // With sizes off, row 1, a.txt after .secret, shows only the formatted modified date in
        // its date view.
        assertEquals(DateFormatter.format(new Date(new File(root, "Docs/a.txt").lastModified())), rowDate(storage, 1));
    }

    @Test
    public void interfaceSwitchesHideTheHomeSectionsWhenTheUserComesBack() {
        // The home sections on a screen of their own: MainActivity's layout also holds
        // HomeStorageFragment, which stays out of the build until the cleaner's screens compile.
        ActivityController<SettingActivity> home = Robolectric.buildActivity(SettingActivity.class).setup();
        // The two home sections are added to a plain SettingActivity, which then serves as the
        // host that is stopped and restarted.
        Fragment recent = new HomeRecentFilesFragment();
        Fragment bookmarks = new HomeBookMarksFragment();
        home.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, recent).add(android.R.id.content, bookmarks).commitNow();
        assertEquals(View.VISIBLE, recent.requireView().getVisibility());
        // Stopped now so that restart and resume later make the sections pick up the new switch
        // values.
        home.pause().stop();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingInterfaceFragment ui = fragment(settings, R.id.frm_setting_interface);
        // Dividers start checked, and the test turns the recent and bookmark sections off.
        assertTrue(((SwitchCompat) ui.binding.itemShowDividers.findViewById(R.id.sw)).isChecked());
        toggle(ui.binding.itemShowRecent);
        toggle(ui.binding.itemShowBookmark);
        settings.finish();
        // Only after settings has finished does the host come back, and both sections must then be
        // gone.
        home.restart().resume();

        assertEquals(View.GONE, recent.requireView().getVisibility());
        assertEquals(View.GONE, bookmarks.requireView().getVisibility());
    }

    @Test
    public void additionalSettingsDropTheExtensionAndTheDayLimitShortensTheRecentList() throws Exception {
        file("Docs/new.pdf", 10, 1);
        file("Docs/older.pdf", 10, 7 * 24);
        // Seeded as a raw int, the same form the dialog writes back below.
        AppPrefs.preferences.edit().putInt("recent day limit", 10).apply();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The Additional row starts AdditionalSettingActivity, which is built here from the
        // captured intent.
        tap(((SettingInterfaceFragment) fragment(settings, R.id.frm_setting_interface)).binding.itemAdditional);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AdditionalSettingActivity additional = Robolectric.buildActivity(AdditionalSettingActivity.class, intent).setup().get();

        toggle(additional.binding.itemFullName);
        assertFalse(AppPrefs.getBoolean("show full name", true));
        // With full names off, new.pdf is shown as "new".
        assertEquals("new", rowText(storage("Docs"), 0, R.id.tvTitle));

        tap(additional.binding.itemRecentDayLimit);
        DialogSetting dialog = shown(additional.getSupportFragmentManager(), DialogSetting.class);
        // The day limit dialog offers six choices, and the first one stores 5.
        assertEquals(6, dialog.binding.rcv.getAdapter().getItemCount());
        tapRow(dialog.binding.rcv, 0, 0);
        assertEquals(5, AppPrefs.preferences.getInt("recent day limit", 0));
        // The recent list is rebuilt under the 5-day limit: older.pdf, made 7*24 back, drops out
        // and only new.pdf remains.
        MutableLiveData<List<RecentFile>> recent = dialog.globalViewModel.getValue().getListRecentFileLiveData();
        waitFor(() -> recent.getValue() != null);
        assertEquals(1, recent.getValue().size());
        assertEquals("new", recent.getValue().get(0).getDisplayName());
    }

    @Test
    public void eachLanguageTranslatesTheSettingsAndTheNextScreenAndKeepsTheSwitches() throws Exception {
        // All four interface switches are set on first, so every re-created screen must show them
        // checked.
        String[] interfaceKeys = {"show app icon in folder", "show dividers in explorer", "show recent", "show bookmark"};
        for (String key : interfaceKeys) {
            AppPrefs.putBoolean(key, true);
        }
        // The drawer's settings entry starts SettingActivity, and its intent is used to build the
        // controller.
        MainActivity main = (MainActivity) new Launcher(null).start();
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        waitFor(() -> true);
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Read in the starting language; every translated screen must show different text from
        // these.
        String language = controller.get().getString(R.string.language);
        String recentFiles = controller.get().getString(R.string.recent_files);
        String quickAccess = controller.get().getString(R.string.quick_access);
        // Index 0 is skipped, and each other entry is tapped at the same index in the dialog's
        // list of 11 rows.
        for (int i = 1; i < Config.itemsLanguage.length; i++) {
            SettingActivity before = controller.get();
            tap(((SettingGeneralFragment) fragment(before, R.id.frm_setting_general)).binding.itemChangeLanguage);
            DialogChangeLanguage dialog = shown(before.getSupportFragmentManager(), DialogChangeLanguage.class);
            assertEquals(11, dialog.binding.rcvData.getAdapter().getItemCount());
            tapRow(dialog.binding.rcvData, i, 0);
            tap(dialog.binding.btnDone);

            String code = Config.itemsLanguage[i].getValue();
            assertEquals(code, AppPrefs.getString("language"));
            // Choosing a language stores its code and re-creates the activity, so the old instance
            // is destroyed and controller.get() returns the new one.
            assertTrue(before.isDestroyed());
            SettingActivity settings = controller.get();
            assertEquals(code, settings.getResources().getConfiguration().locale.getLanguage());
            ItemSetting row = ((SettingGeneralFragment) fragment(settings, R.id.frm_setting_general)).binding.itemChangeLanguage;
            // The title must differ from the starting text, while the description is the chosen
            // entry read in the new language.
            assertNotEquals(code, language, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(settings.getString(Config.itemsLanguage[i].getEntry()),
                    ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
            // Re-created in the new language, each switch shows its own stored value.
            SettingInterfaceFragment ui = fragment(settings, R.id.frm_setting_interface);
            for (ItemSetting item : new ItemSetting[]{ui.binding.itemShowAppIcon, ui.binding.itemShowDividers,
                    ui.binding.itemShowRecent, ui.binding.itemShowBookmark}) {
                assertTrue(code, ((SwitchCompat) item.findViewById(R.id.sw)).isChecked());
            }
            // A screen built after the change also takes the stored language, and its action bar
            // title differs from the starting text.
            RecentFilesActivity next = Robolectric.buildActivity(RecentFilesActivity.class).setup().get();
            assertEquals(code, next.getResources().getConfiguration().locale.getLanguage());
            assertNotEquals(code, recentFiles, ((TextView) next.findViewById(R.id.actionbar).findViewById(R.id.tvTitle)).getText().toString());
        }
        // The last language chosen stays stored, so the home quick access title is checked once,
        // after the loop.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotEquals(quickAccess, ((TextView) fragment(home, R.id.frm_home_quick_access).requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void safeBoxPasswordRowChecksThePinThenAsksForTheNewOne() {
        AppPrefs.putString("password open app", "1234");
        // With a PIN and answer stored, the row starts PassCodeActivity; handing back RESULT_OK
        // with the matching passcode extra opens the new PIN dialog.
        AppPrefs.putString("answer question", "{\"answer\":\"a\",\"postionQuestion\":0}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(((SettingGeneralFragment) fragment(settings, R.id.frm_setting_general)).binding.itemChangeSafeBoxPassword);

        Intent pin = shadowOf(settings).getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), pin.getComponent().getClassName());
        shadowOf(settings).receiveResult(pin, Activity.RESULT_OK, new Intent().putExtra("result passcode", "1234"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(settings.getSupportFragmentManager(), DialogSafeBoxPassword.class));
    }

    @Test
    public void appLockSwitchIsStoredAndTheChangePinRowStartsThePinCheck() {
        AppPrefs.putString("password open app", "1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingSecurityFragment security = fragment(settings, R.id.frm_setting_security);

        // With a PIN already stored, the switch turns the lock on at once and the change PIN row
        // starts the PIN check.
        toggle(security.binding.itemPasswordApp);
        assertTrue(AppPrefs.getBoolean("show password app", false));
        tap(security.binding.itemChangePassword);
        Intent pin = shadowOf(settings).getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), pin.getComponent().getClassName());
        toggle(security.binding.itemPasswordApp);
        assertFalse(AppPrefs.getBoolean("show password app", true));
    }

    @Test
    public void appLockWithoutAPinGoesThroughTheQuestionAndTheNewPin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingSecurityFragment security = fragment(settings, R.id.frm_setting_security);
        // With no PIN stored, turning the lock on asks for confirmation and then starts
        // QuestionActivity, while the switch and the stored flag stay off.
        toggle(security.binding.itemPasswordApp);
        confirm(settings.getSupportFragmentManager(), null, null);

        Intent question = shadowOf(settings).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        SwitchCompat lock = security.binding.itemPasswordApp.findViewById(R.id.sw);
        assertFalse(lock.isChecked());
        assertFalse(AppPrefs.getBoolean("show password app", true));

        // The answer is seeded before the question result is handed back; idling runs the result
        // callback, which shows the PIN dialog.
        AppPrefs.putString("answer question", "{\"answer\":\"a\",\"postionQuestion\":0}");
        shadowOf(settings).receiveResult(question, Activity.RESULT_OK, new Intent().putExtra("data result", "a"));
        shadowOf(Looper.getMainLooper()).idle();
        DialogSafeBoxPassword dialog = shown(settings.getSupportFragmentManager(), DialogSafeBoxPassword.class);
        dialog.binding.edtNewPassword.setText("1234");
        dialog.binding.edtConfirmPassword.setText("1234");
        tap(dialog.binding.btnDone);
        // Only once the matching PIN pair is saved are the switch and the stored flag on.
        assertTrue(lock.isChecked());
        assertTrue(AppPrefs.getBoolean("show password app", false));
    }

    @Test
    public void clearCacheDeletesTheCachedFilesAndShowsTheFreedSize() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Two 1024-byte files, 2048 bytes in all, which is the size the toast must report.
        for (String name : new String[]{"a.tmp", "b.tmp"}) {
            try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), name))) {
                out.write(new byte[1024]);
            }
        }
        tap(((SettingCacheFragment) fragment(settings, R.id.frm_setting_cache)).binding.itemCleanCache);

        assertFalse(new File(settings.getCacheDir(), "a.tmp").exists());
        assertFalse(new File(settings.getCacheDir(), "b.tmp").exists());
        assertEquals(settings.getString(R.string.clear_cache_success, Toolbox.convertToStringRepresentation(2048L)),
                ShadowToast.getTextOfLatestToast());
    }

    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, int id) {
        // The unchecked cast lets the caller's assignment pick T, so a fragment of the wrong type
        // fails at that assignment and an unknown id gives null.
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentById(id);
        return fragment;
    }

    /** Taps the row's switch, as a user flips it. */
    static void toggle(ItemSetting item) {
        tap(item.findViewById(R.id.sw));
    }

    private StorageActivity storage(String folder) {
        // The storage screen opens on the folder given in the data root folder extra and is built
        // fresh on each call, after the setting under test has changed.
        Intent intent = new Intent().putExtra("data root folder", new File(root, folder).getPath());
        return Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
    }

    private static List<String> names(StorageActivity storage) {
        RecyclerView list = storage.binding.rcvFolder;
        List<String> names = new ArrayList<>();
        // Reads the adapter's backing list, not its views, so no layout pass is needed.
        for (File file : ((FolderManagerAdapter) list.getAdapter()).list) {
            names.add(file.getName());
        }
        return names;
    }

    private static String rowDate(StorageActivity storage, int position) {
        return rowText(storage, position, R.id.tvDate);
    }

    private static String rowText(StorageActivity storage, int position, int id) {
        RecyclerView list = storage.binding.rcvFolder;
        // View holders exist only after layout, so the list is measured and laid out at 1080 by
        // 1920 first; a row outside that area has no holder and gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
