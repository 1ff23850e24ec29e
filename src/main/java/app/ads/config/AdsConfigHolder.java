/*
 * Mutable wrapper holding one AdsConfig in a public field that callers may replace.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import config.AdsConfig;

public final class AdsConfigHolder {

    public AdsConfig config;

    public AdsConfigHolder(@NonNull AdsConfig config) {
        this.config = config;
    }
}
