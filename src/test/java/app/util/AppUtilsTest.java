/*
 * Checks that formatSizeWithUnit equals formatSize joined to getSizeType, with 1024-based units,
 * e.g. 1536 bytes reads 1.5 KB.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void sizeTextAndUnitChangeAtTheSameThresholds() {
        assertEquals("0 KB", AppUtils.formatSizeWithUnit(0));
        assertEquals("1.5 KB", AppUtils.formatSizeWithUnit(1536));
        assertEquals("47.7 MB", AppUtils.formatSizeWithUnit(50_000_000));
        assertEquals("3 GB", AppUtils.formatSizeWithUnit(3.0 * 1024 * 1024 * 1024));
        // These sizes sit on both sides of the KB to MB boundary, so the number and the unit must
        // switch at the same point.
        double[] sizes = {1023, 1024 * 1024 - 1, 1024 * 1024, 5.5 * 1024 * 1024 * 1024};
        for (double size : sizes) {
            assertEquals(AppUtils.formatSize(size) + " " + AppUtils.getSizeType(size), AppUtils.formatSizeWithUnit(size));
        }
    }
}
