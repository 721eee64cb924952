/*
 * Asks ShortcutManager whether pinned shortcuts can be requested. Where the platform lacks this
 * API, the lookup or call throws and the answer is false.
 */
package com.belnedex.tools.util.system;

import android.content.Context;
import android.content.pm.ShortcutManager;

public class ShortcutSupport {

    /**
     * True when the launcher takes pinned shortcuts.
     */
    public static boolean isAvailable(Context context) {
        try {
            return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
        } catch (Throwable ignored) {
        }
        return false;
    }
}
