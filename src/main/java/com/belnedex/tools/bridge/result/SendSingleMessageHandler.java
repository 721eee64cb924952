/*
 * Handles a single ad message. It reads the action id and creative URL from the bridge JSON, plus
 * nickname, media source, cache and storage strings from extras object "b". It stores the cache
 * and storage strings by action id, then submits one AdConfig directly through context.submit.
 * Unlike the extras variant, it sets no task id, position or priority. Status is 3 for a null
 * context, 2 for a missing id, then 0 for Success, 4 for UnSupport and 3 otherwise.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.core.cache.BaseAdConfig;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache2.ResultCode;
import com.belnedex.tools.cache2.WebCacheManager;
import com.belnedex.tools.cache2.WebStorageManager;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.util.json.JsonArgs;

import org.json.JSONObject;

public final class SendSingleMessageHandler extends JsonParamHandler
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
        // Stays null if a Throwable escapes before a status is built, and the null is returned.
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
                String adActionId = JsonArgs.getString(json, "a", null);
                if(adActionId == null)
                    {
                    // Case2: 广告编号为空, 无效
                    result = statusJson(2);
                    }
                else
                    {
                    JSONObject pairs = JsonArgs.getJsonObject(json, "b", null);
                    String cacheInfo = JsonArgs.getString(pairs, "a", null);
                    String storageInfo = JsonArgs.getString(pairs, "b", null);
                    String adNickName = JsonArgs.getString(pairs, "c", null);
                    String adMediaSource = JsonArgs.getString(pairs, "d", null);
                    // In this message the creative URL sits under key "c", whereas the extras
                    // handler reads it from "f".
                    String adCreativeUrl = JsonArgs.getString(json, "c", null);
                    // Cache and storage failures are swallowed so the ad is still configured and
                    // submitted.
                    try
                        {
                        // 数据缓存
                        if(cacheInfo != null)
                            {
                            WebCacheManager.getInstance().put(adActionId, cacheInfo);
                            }
                        if(storageInfo != null)
                            {
                            WebStorageManager.getInstance().put(adActionId, storageInfo);
                            }
                        }
                    catch(Throwable ignored)
                        {
                        }
                    // Typed as BaseAdConfig and handed straight to submit rather than wrapped in
                    // an AdConfigList.
                    BaseAdConfig config = new AdConfig(context.getSourceId(), context.getSourceTag());
                    // 广告相关DATA
                    config.setNickName(adNickName);
                    config.setMediaSource(adMediaSource);
                    config.setActionId(adActionId);
                    // 广告状态DATA
                    config.setCreativeUrl(adCreativeUrl);
                    ResultCode resultCode = context.submit(config);
                    // 构建status
                    int status = 3;
                    // Any code other than UnSupport or Success leaves status at 3.
                    switch(resultCode)
                        {
                        case UnSupport:
                            status = 4;
                            break;
                        case Success:
                            status = 0;
                            break;
                        }
                    result = statusJson(status);
                    }
                }
            }
        catch(Throwable ignored)
            {
            }
        
        return result;
        }
    }
