/*
 * Builds a ShortcutInfo from bridge JSON and, when the device supports shortcuts, posts a
 * ShortcutRunnable to the UI thread through the JS bridge to create it. A null action context or a
 * null Android Context gives status 3, and a missing shortcut id under "a" gives 2. Status 0 only
 * means the runnable was accepted: creation runs later and its errors are swallowed in
 * ShortcutRunnable. Status 4 means shortcuts are unavailable on this device.
 */
package com.belnedex.tools.bridge.result;

import android.content.Context;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.core.cache.shortcut.model.ShortcutInfo;
import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.util.system.ShortcutSupport;

import org.json.JSONObject;

public final class CreateShortcutHandler extends JsonParamHandler
    {
    
    /*
     * (non-Javadoc)
     * @see com.belnedex.tools.cache.bridge.JsonParamHandler#buildResult(com.belnedex.tools.cache2.ActionContext, com.belnedex.tools.cache2.JsBridge, org.json.JSONObject)
     */
    @Override
    protected JSONObject buildResult(
        ActionContext context,
        JsBridge bridge,
        JSONObject json )
        {
        // Stays null if a Throwable escapes before a status is set, and that null is returned.
        JSONObject result = null;
        try
            {
            if(context == null)
                {
                // Case1: 环境不完整, 无法工作
                result = statusJson(3);
                }
            else
                {
                Context ctx = context.getContext();
                if(ctx == null)
                    {
                    // Case2: 环境不完整, 无法工作
                    result = statusJson(3);
                    return result;
                    }
                // 解析快捷方式编号
                String shortcutId = JsonArgs.getString(json, "a", null);
                if(shortcutId == null)
                    {
                    // Case3: 快捷方式编号无效
                    result = statusJson(2);
                    return result;
                    }
                String shortcutTitle = JsonArgs.getString(json, "b", null);
                // When "c" is absent the name falls back to the fixed label 网页快捷方式 rather than
                // null.
                String shortcutName = JsonArgs.getString(json, "c", "网页快捷方式");
                JSONObject icons = JsonArgs.getJsonObject(json, "d", null);
                String iconUrl = null;
                String iconBase64 = null;
                if(icons != null)
                    {
                    iconUrl = JsonArgs.getString(icons, "a", null);
                    if(iconUrl != null)
                        {
                        // Base64 icon data under "b" is read only when an icon URL is present, so
                        // an icons object holding data but no URL leaves both icon fields null.
                        iconBase64 = JsonArgs.getString(icons, "b", null);
                        }
                    }
                // URL and scheme are optional and are passed into the ShortcutInfo as null when
                // missing.
                String shortcutUrl = JsonArgs.getString(json, "e", null);
                String shortcutScheme = JsonArgs.getString(json, "f", null);
                
                ShortcutInfo info = new ShortcutInfo();
                info.setUrl(shortcutUrl);
                info.setIconUrl(iconUrl);
                info.setIconData(iconBase64);
                info.setTitle(shortcutTitle);
                info.setName(shortcutName);
                info.setId(shortcutId);
                info.setScheme(shortcutScheme);
                
                // 创建快捷方式
                if(ShortcutSupport.isAvailable(ctx))
                    {
                    // A false return from the bridge means the task was not scheduled, and that is
                    // reported as status 3.
                    if(!bridge.js_SDK_Handler_RunOnUIThread(new ShortcutRunnable(
                        this, ctx, info)))
                        {
                        result = statusJson(3);
                        }
                    else
                        {
                        result = statusJson(0);
                        }
                    }
                else
                    {
                    // 不支持快捷方式
                    result = statusJson(4);
                    }
                }
            }
        catch(Throwable ignored)
            {
            }
        
        return result;
        }
    }
