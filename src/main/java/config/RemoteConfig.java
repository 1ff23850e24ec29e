/*
 * Reads the key and value pairs of an XML resource into a map once, on the first getInstance call,
 * and answers every typed read from that map. The typed getters all go through getString, so a
 * missing key arrives as an empty string before it is parsed, and nothing changes the map after
 * loading.
 */
package config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.velvatra.cloudexplorer.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;

import app.MyApplication;

/**
 * The app's remote settings, answered from its defaults resource (res/xml/remote_config_defaults.xml)
 * as there is no fetched value. A key that the defaults lack reads as false, 0 or "".
 */
public final class RemoteConfig {
    /**
     * Created lazily with MyApplication's instance as context, so the first getInstance call must
     * come after the application's onCreate has set that instance.
     */
    private static RemoteConfig instance;
    private final HashMap<String, String> values;

    private RemoteConfig(Context context) {
        values = readDefaults(context);
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(MyApplication.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case gives true; "1" or "yes" read as false.
        return Boolean.parseBoolean(getString(key).trim());
    }

    public long getLong(String key) {
        try {
            // Trimming lets " 30 " read as 30; text that is not a whole number, or overflows a
            // long, gives 0.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getNumber(String key) {
        // The cast keeps the low 32 bits, so 4294967297 reads as 1.
        return (int) getLong(key);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private static HashMap<String, String> readDefaults(Context context) {
        // Read the default values from the XML resource
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                // tagName holds the open element only until the next end tag, so text counts only
                // directly inside key or value, and key and value build one entry at a time.
                String tagName = null;
                String key = null;
                String value = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry lacking a key or value is skipped with a warning; a key
                            // seen twice keeps the later value, since put replaces it.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            // An empty value element gives no text event, so value stays null and
                            // that entry is dropped.
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the entries read so far are still returned.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        return defaults;
    }
}
