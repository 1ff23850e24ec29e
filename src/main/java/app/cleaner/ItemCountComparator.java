/*
 * Orders AppCacheEntry objects by cacheSize from largest to smallest, because it compares the
 * second argument to the first. Any exception inside the try makes the pair compare as equal.
 */
package app.cleaner;

import java.util.Comparator;

import model.AppCacheEntry;

public final class ItemCountComparator implements Comparator {

    @Override
    public int compare(Object o, Object o2) {
        AppCacheEntry appCacheInfo = (AppCacheEntry) o;
        AppCacheEntry appCacheInfo2 = (AppCacheEntry) o2;
        try {
            return Integer.valueOf(appCacheInfo2.cacheSize).compareTo(Integer.valueOf(appCacheInfo.cacheSize));
        } catch (Exception unused) {
            return 0;
        }
    }
}
