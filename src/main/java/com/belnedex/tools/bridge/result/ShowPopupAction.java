/*
 * Shows a popup for an ad id on behalf of the page by filling an ExtendedAdConfig and passing it
 * to ActionContext.showPopup, then mapping the ResultCode to 0 (Success), 4 (UnSupport) or 3
 * (other). Before the popup, optional web cache and storage strings from "b" are stored under the
 * ad id in WebCacheManager and WebStorageManager. Position comes from "d": explicit x and y when
 * given, otherwise a default derived from screen size, density and optional offsets.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.util.system.DensityHelper;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.ExtendedAdConfig;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache2.ResultCode;
import com.belnedex.tools.cache2.WebCacheManager;
import com.belnedex.tools.cache2.WebStorageManager;
import com.belnedex.tools.cache.bridge.JsonParamHandler;

import org.json.JSONObject;

public final class ShowPopupAction extends JsonParamHandler {
    @Override
    protected JSONObject buildResult(ActionContext actionContext, JsBridge bridge, JSONObject actionParams) {
        try {
            if (actionContext == null) {
                return statusJson(3);
            } else {
                // Screen metrics are read before "a" is validated, so an exception here yields
                // null even when the ad id is missing.
                int screenWidth = DensityHelper.getInstance(actionContext.getContext()).getScreenWidth();
                int screenHeight = DensityHelper.getInstance(actionContext.getContext()).getScreenHeight();
                float density = DensityHelper.getInstance(actionContext.getContext()).getDensity();
                String adId = JsonArgs.getString(actionParams, "a", null);
                if (adId == null) {
                    // A missing ad id answers 3 here, where the check actions answer 2 for a
                    // missing argument.
                    return statusJson(3);
                }

                // If "b" is absent, web is null and all four values below are read from it with
                // null defaults.
                JSONObject web = JsonArgs.getJsonObject(actionParams, "b", null);
                String webCache = JsonArgs.getString(web, "a", null);
                String webStorage = JsonArgs.getString(web, "b", null);
                String url = JsonArgs.getString(web, "c", null);
                // This "d" value is later passed to setTitle, not to setUrl.
                String alternativeUrl = JsonArgs.getString(web, "d", null);

                String extra = JsonArgs.getString(actionParams, "e", null);

                // Storage happens before the popup and is keyed by adId. A failure here is ignored
                // and does not stop the popup.
                try {
                    if (webCache != null) {
                        WebCacheManager.getInstance().put(adId, webCache);
                    }

                    if (webStorage != null) {
                        WebStorageManager.getInstance().put(adId, webStorage);
                    }
                } catch (Throwable ignored) {
                }

                int type = JsonArgs.getInt(actionParams, "c", 0);
                JSONObject adArg = JsonArgs.getJsonObject(actionParams, "d", null);
                // -9999 marks an unset offset; only values above 0 change the default position.
                int rightOffset = JsonArgs.getInt(adArg, "a", -9999);
                int topOffset = JsonArgs.getInt(adArg, "b", -9999);
                // With screenWidth 1080 and density 3, no offset gives 1080 - 120 = 960, and
                // rightOffset 100 gives 1080 - 100 - 60 = 920. The cast truncates toward zero.
                int defX = rightOffset > 0 ? (int)(screenWidth - rightOffset - 20.0F * density) : (int)(screenWidth - 40.0F * density);
                int defY = topOffset > 0 ? (int)(screenHeight - topOffset - 20.0F * density) : (int)(screenHeight - 40.0F * density);
                // The defaults apply only when "c" or "d" is absent; explicit values replace the
                // computed position outright.
                int x = JsonArgs.getInt(adArg, "c", defX);
                int y = JsonArgs.getInt(adArg, "d", defY);
                int gravity = JsonArgs.getInt(adArg, "e", 0);
                // Cancelable is true only when "f" is exactly 0, so leaving "f" out (default 1)
                // makes the popup not cancelable.
                boolean cancelable = JsonArgs.getInt(adArg, "f", 1) == 0;
                double widthRatio = JsonArgs.getDouble(adArg, "g", 0.0D);
                double heightRatio = JsonArgs.getDouble(adArg, "h", 0.0D);
                ExtendedAdConfig config =
                        new ExtendedAdConfig(actionContext.getSourceId(), actionContext.getSourceTag());
                config.setUrl(url);
                config.setTitle(alternativeUrl);
                config.setAdId(adId);
                config.setType(type);
                config.setRightOffset(rightOffset);
                // The value read from key "b" as topOffset is stored as the bottom offset and also
                // drives defY above.
                config.setBottomOffset(topOffset);
                config.setX(x);
                config.setY(y);
                config.setWidthRatio(widthRatio);
                config.setHeightRatio(heightRatio);
                config.setGravity(gravity);
                config.setExtra(extra);
                config.setCancelable(cancelable);
                ResultCode code = actionContext.showPopup(config);
                int statusCode;
                // A null ResultCode would throw in this switch and end in the catch, returning
                // null.
                switch(code) {
                    case Success:
                        statusCode = 0;
                        break;
                    case UnSupport:
                        statusCode = 4;
                        break;
                    default:
                        statusCode = 3;
                }

                return statusJson(statusCode);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
