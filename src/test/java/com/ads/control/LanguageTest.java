/*
 * Robolectric test that switching language recreates AdApperActivity. AdsTestApp makes English the
 * starting locale. After setLanguage("fr") and one idle of the main looper, the old instance must
 * be destroyed. Both the controller's current instance and the application resources must then
 * report French.
 */
package com.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.control.activity.AdApperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = AdsTestApp.class)
public class LanguageTest {

    @Test
    public void setLanguageRebuildsTheScreenInTheChosenLanguage() {
        ActivityController<AdApperActivity> controller = Robolectric.buildActivity(AdApperActivity.class).setup();
        assertEquals("en", controller.get().getResources().getConfiguration().locale.getLanguage());

        AdApperActivity before = controller.get();
        before.setLanguage("fr");
        // Idling lets any recreation queued by setLanguage run before the old instance is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before.isDestroyed());
        assertEquals("fr", controller.get().getResources().getConfiguration().locale.getLanguage());
        assertEquals("fr", controller.get().getApplication().getResources().getConfiguration().locale.getLanguage());
        // After the switch, getApplicationContext must still return the Application object itself.
        assertSame(controller.get().getApplication(), controller.get().getApplicationContext());
    }
}
