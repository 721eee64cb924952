/*
 * Builds a pinned launcher shortcut from a page's ShortcutInfo. It picks an icon, makes a VIEW
 * intent on the page's URL or scheme, adds the page's id and name, and hands the shortcut to the
 * platform's ShortcutManager.
 */
package com.belnedex.tools.core.cache.shortcut.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.belnedex.tools.codec.Base64;
import com.belnedex.tools.core.cache.shortcut.model.ShortcutInfo;

/**
 * Asks the launcher to pin a page's shortcut.
 */
public class ShortcutManager {
    private final Context context;

    /**
     * Keeps the application context, so the manager holds no Activity.
     */
    private ShortcutManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a fresh manager on each call; nothing is shared between calls.
     */
    public static ShortcutManager getInstance(Context context) {
        return new ShortcutManager(context);
    }

    /**
     * The icon is the page's base64 data, or the app's own when there is none or it doesn't
     * decode.
     */
    public boolean create(ShortcutInfo info) {
        Icon icon = Icon.createWithResource(context, context.getApplicationInfo().icon);
        if (info.getIconData() != null) {
            byte[] png = Base64.decodeString(info.getIconData());
            // decodeByteArray gives null for bytes that are not an image, which keeps the app
            // icon.
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (bitmap != null) {
                icon = Icon.createWithBitmap(bitmap);
            }
        }
        // The URL wins; the scheme is used only when the URL is null.
        String target = info.getUrl() != null ? info.getUrl() : info.getScheme();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        android.content.pm.ShortcutInfo shortcut = new android.content.pm.ShortcutInfo.Builder(context, info.getId())
                .setShortLabel(info.getName())
                .setIcon(icon)
                .setIntent(intent)
                .build();
        // requestPinShortcut only asks; the user confirms in the launcher, and the boolean says
        // whether the request was made.
        return context.getSystemService(android.content.pm.ShortcutManager.class).requestPinShortcut(shortcut, null);
    }
}
