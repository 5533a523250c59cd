package com.dratezo.gardenphotoeditor.Vid_splash;

/**
 * Ad unit ids. These are placeholders: the ad services in stubs/ load no ad.
 */
public class Constant {
    /**
     * These fields are public and not final, so any code can reassign them at run time.
     */
    public static String fb_banner = "fb_banner_placeholder";
    public static String fb_native = "fb_native_placeholder";
    public static String fb_interstitial = "fb_interstitial_placeholder";
    public static String admob_interstitial = "admob_interstitial_placeholder";
}
