package com.velvatra.cloudexplorer.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import devicehost.MediaStoreProvider;
import language.LanguageManager;
import prefs.AppPrefs;
import ui.dialog.InputDialog;
import util.NotificationHelper;

/**
 * The category screens run under the app's own Application (the manifest's FileManagerApp), with
 * the media index stand-in answering MediaStore over the files a test writes to external storage.
 */
@RunWith(AppTestRunner.class)
public abstract class ScreenTest {
    protected File root;

    @Before
    public void mediaIndex() throws ReflectiveOperationException {
        root = Environment.getExternalStorageDirectory();
        // The device's primary storage volume, which the all-files access check looks at.
        ShadowEnvironment.addExternalDir("primary");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // These keep the first application they are given, and each test has a new one.
        for (Field field : new Field[]{NotificationHelper.class.getDeclaredField("instance"),
                ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopDi() throws InterruptedException {
        settle();
        DefaultContextExtKt.stopKoin();
        LanguageManager.Companion.setInstance(null);
    }

    /**
     * Lets the test's background work end: the main thread runs what that work posts until it and
     * the app's worker threads have stayed idle for 50 ms. Left over, that work would run in the
     * next test's set-up, before its application exists.
     */
    private static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 1000; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getState() == Thread.State.RUNNABLE && thread.getName()
                            .matches("DefaultDispatcher-worker.*|Rx.*Thread.*|AsyncTask.*|pool-.*|arch_disk_io.*"));
            quiet = idle ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Writes size bytes to root/path, last modified hoursAgo hours ago. */
    protected File file(String path, int size, int hoursAgo) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[size];
            java.util.Arrays.fill(data, (byte) size);
            out.write(data);
        }
        file.setLastModified(System.currentTimeMillis() - hoursAgo * 3_600_000L);
        return file;
    }

    protected static void sortBy(String column, String type) {
        AppPrefs.putString("sort by all", "{\"colloumType\":\"" + column + "\",\"type\":\"" + type + "\"}");
    }

    /** Lets background loads finish and the main thread run until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** A tap after the adapters' double-tap guard has passed. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void search(android.app.Activity activity, String text) {
        ((android.widget.EditText) activity.findViewById(com.velvatra.cloudexplorer.R.id.edtSearch)).setText(text);
    }

    /** Taps the view with the given id in row position of the list. */
    protected static void tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        tap(id == 0 ? row : row.findViewById(id));
    }

    /** The shown fragment of that class, searched through the child managers too. */
    protected static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** An empty name is refused in the latest input dialog, which stays open naming the field. */
    protected static void refusedEmptyName(String field) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText("");
        tap(dialog.binding.summaryView);
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.not_empty, field), dialog.binding.inputLayout.getError().toString());
    }

    /** Answers the shown DialogMessage with its positive button, the checkbox set as given. */
    protected static void confirm(FragmentManager manager, Boolean checkbox, String text) {
        DialogMessage dialog = shown(manager, DialogMessage.class);
        if (checkbox != null) {
            dialog.binding.cbSelect.setChecked(checkbox);
        }
        if (text != null) {
            dialog.binding.edtInput.setText(text);
        }
        tap(dialog.binding.tvPositive);
    }
}
