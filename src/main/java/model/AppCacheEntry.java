package model;

import android.graphics.drawable.Drawable;

/**
 * One installed app and the bytes of cache it holds, as the junk scan measured them.
 */
public class AppCacheEntry {
    public String packageName;
    public String appName;
    public int cacheSize;
    public Drawable icon;
}
