/*
 * Gathers string keys as constants, each equal to its own field name, so the same key text is
 * shared wherever these values are looked up. The keys fall into an ungrouped set followed by
 * applovin and admob groups.
 */
package com.ads.control.model;

public class RemoteConfig {


    public static final String count_click_admob ="count_click_admob";

    /**
     * Both distance keys sit next to the ads switch; only the key strings are defined here, not
     * their values or types.
     */
    public static final String inter_distance ="inter_distance";
    public static final String inter_distance_start ="inter_distance_start";
    public static final String enable_ads ="enable_ads";

    //applovin
    public static final String applovin_enable ="applovin_enable";
    public static final String applovin_enable_open ="applovin_enable_open";
    public static final String applovin_enable_banner ="applovin_enable_banner";
    public static final String applovin_enable_native ="applovin_enable_native";
    public static final String applovin_enable_inter ="applovin_enable_inter";
    public static final String applovin_banner_ads ="applovin_banner_ads";
    public static final String applovin_inter_ads = "applovin_inter_ads";
    public static final String applovin_open_ads = "applovin_open_ads";
    public static final String applovin_native_ads = "applovin_native_ads";
    /**
     * Declared as final static rather than static final, which in Java means the same thing.
     */
    public final static String applovin_native_disable_fragment = "applovin_native_disable_fragment";
    public static final String applovin_native_disable = "applovin_native_disable";


    //admob
    public static final String admob_inter ="admob_inter";
    /**
     * The admob group has four keys, one each for inter, open, native and banner.
     */
    public static final String admob_open ="admob_open";
    public static final String admob_native ="admob_native";
    public static final String admob_banner ="admob_banner";

}
