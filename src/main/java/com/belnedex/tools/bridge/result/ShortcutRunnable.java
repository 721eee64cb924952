/*
 * Creates a shortcut through ShortcutManager for the captured Context when run.
 * CreateShortcutHandler posts this runnable to the UI thread. Any Throwable during creation is
 * swallowed here, so a failure never reaches the bridge caller, which has already received its
 * status.
 */
package com.belnedex.tools.bridge.result;

import android.content.Context;

import com.belnedex.tools.core.cache.shortcut.manager.ShortcutManager;
import com.belnedex.tools.core.cache.shortcut.model.ShortcutInfo;

class ShortcutRunnable implements Runnable
    {
    final CreateShortcutHandler handler;
    final Context context;
    final ShortcutInfo shortcut;
    
    ShortcutRunnable(
        CreateShortcutHandler handler,
        Context context,
        ShortcutInfo info )
        {
        this.handler = handler;
        this.context = context;
        this.shortcut = info;
        }
    
    @Override
    public void run()
        {
        try
            {
            ShortcutManager.getInstance(context).create(shortcut);
            }
        catch(Throwable ignored)
            {
            }
        }
    }
