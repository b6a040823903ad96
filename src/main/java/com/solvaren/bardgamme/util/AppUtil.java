/*
 * Gives a one-second tap guard whose last-accepted time is static, so every caller in the process
 * shares one window.
 */
package com.solvaren.bardgamme.util;

import android.os.SystemClock;

public class AppUtil {

    static final long CLICK_INTERVAL = 1000;
    // As if the last accepted tap lay a whole interval before boot, so the first tap passes.
    static long lastClickTime = -CLICK_INTERVAL;

    /**
     * Guards against a repeated tap: true, remembering the time, unless the last true was under
     * a second ago.
     */
    public static boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        // Taps at 5000 and 5600 ms: 600 < 1000, so the second is refused and leaves lastClickTime
        // at 5000; a tap at 6000 passes.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
