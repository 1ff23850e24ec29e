package stats;

/**
 * Created by DuplicateMainActivity, which only checks that it is there before a scan.
 */
public final class StatsTracker {
}
