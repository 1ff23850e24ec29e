package app.cleaner;

import java.util.Comparator;

import model.JunkItem;

public final class SizeDescendingComparator implements Comparator {

    @Override
    public int compare(Object o, Object o2) {
        JunkItem junkSetting = (JunkItem) o;
        JunkItem junkSetting2 = (JunkItem) o2;
        // Descending by size, since the second item is compared to the first. Both sizes are
        // compared as double values.
        return Double.compare(junkSetting2.size, junkSetting.size);
    }
}
