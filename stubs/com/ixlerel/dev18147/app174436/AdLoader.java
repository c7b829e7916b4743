package com.ixlerel.dev18147.app174436;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads no ads and reaches no network.
 * It has only the members the screens call.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void load() {
    }

    public static void load(boolean suppressAdmob) {
    }

    public static void loadAds() {
    }

    public static void setImmediateLoad(boolean immediate) {
    }
}
