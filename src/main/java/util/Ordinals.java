package util;

/**
 * Layout types are numbered from 1 (1 vertical list, 2 horizontal list, 3 grid); ordinal gives
 * the zero-based position that SectionAdapter switches on.
 */
public final class Ordinals {
    public static int ordinal(int layoutType) {
        return layoutType - 1;
    }
}
