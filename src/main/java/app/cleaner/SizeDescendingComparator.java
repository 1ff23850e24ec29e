package app.cleaner;

import java.util.Comparator;

import model.JunkItem;

public final class SizeDescendingComparator implements Comparator {

    @Override
    public int compare(Object o, Object o2) {
        JunkItem junkSetting = (JunkItem) o;
        JunkItem junkSetting2 = (JunkItem) o2;
        // Descending by size, since the second item is compared to the first. Both sizes are
        // narrowed to int before comparing.
        return Integer.valueOf((int) junkSetting2.size).compareTo(Integer.valueOf((int) junkSetting.size));
    }
}
