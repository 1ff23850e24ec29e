package ads;

/**
 * Told when an interstitial closes, or at once with false when none is shown.
 */
public interface AdCloseCallback {
    void onAdClosed(boolean shown);
}
