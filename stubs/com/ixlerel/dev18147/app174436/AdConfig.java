package com.ixlerel.dev18147.app174436;

/**
 * Stand-in for the ad service's settings, which is not rebuilt here: no ad ids are configured.
 */
public final class AdConfig {

    private AdConfig() {
    }

    public static final class AdIds {
        public static final int AD_ID = 0;
    }

    public static final class Content {
        public static final int imageAdId = 0;
    }
}
