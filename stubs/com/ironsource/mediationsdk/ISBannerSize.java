/*
 * Stand-in for the legacy IronSource ad SDK, an outside ad service that no registry here serves:
 * only the members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize RECTANGLE = new ISBannerSize("RECTANGLE");

    private final String name;

    private ISBannerSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
