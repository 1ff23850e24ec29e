/*
 * Checks what the application writes on its first start. It looks for the default preferences in
 * "MyPref" and for a Koin context that can resolve GlobalViewModel.
 */
package com.velvatra.cloudexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;

@RunWith(AppTestRunner.class)
public class FileManagerAppTest {

    @After
    public void stopDi() {
        // Koin's global context outlives the test, so it is stopped here to let the next test's
        // application start its own.
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void firstRunWritesTheDefaultsAndStartsTheServices() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Each key is read with a fallback different from the expected value, so every assertion
        // passes only if the app wrote that key.
        assertTrue(prefs.getBoolean("show hidden file", false));
        assertFalse(prefs.getBoolean("show password app", true));
        assertEquals(5, prefs.getInt("recent day limit", 0));
        assertTrue(prefs.getString("type file document", "").contains(".docx"));
        assertTrue(prefs.getString("type recent file", "").startsWith("["));
        assertEquals("en", prefs.getString("language", ""));
        // This lookup throws unless Koin was started with a definition for GlobalViewModel.
        assertNotNull(KoinJavaComponent.get(GlobalViewModel.class));
    }
}
