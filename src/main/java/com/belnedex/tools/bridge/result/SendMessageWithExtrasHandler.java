/*
 * Handles one ad sent with extras. It reads an action id, the extras object's strings, position,
 * priority, task id and creative URL from the bridge JSON. It stores the cache and storage strings
 * by action id, then submits one AdConfig wrapped in an AdConfigList via submitAll. It mirrors a
 * single entry of BatchSendHandler but reads the fields from the top-level object. Status is 3 for
 * a null context, 2 for a missing id, then 0, 4 or 3 from the ResultCode.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.cache2.AdConfigList;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache2.ResultCode;
import com.belnedex.tools.cache2.WebCacheManager;
import com.belnedex.tools.cache2.WebStorageManager;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.util.json.JsonArgs;

import org.json.JSONObject;

public final class SendMessageWithExtrasHandler extends JsonParamHandler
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
        // Stays null if a Throwable escapes before a status is built; the outer catch swallows it
        // and null is returned.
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
                // The action id is the one required field; it keys both the stored strings and the
                // submitted config.
                String adActionId = JsonArgs.getString(json, "a", null);
                if(adActionId == null)
                    {
                    // Case2: 广告编号为空, 无效
                    result = statusJson(2);
                    }
                else
                    {
                    // Extras object "b" carries the cache ("a"), storage ("b"), nickname ("c") and
                    // media source ("d") strings, and each one stays null when its key is missing.
                    JSONObject pairs = JsonArgs.getJsonObject(json, "b", null);
                    String cacheInfo = JsonArgs.getString(pairs, "a", null);
                    String storageInfo = JsonArgs.getString(pairs, "b", null);
                    String adNickName = JsonArgs.getString(pairs, "c", null);
                    String adMediaSource = JsonArgs.getString(pairs, "d", null);
                    // Position defaults to 0. Priority is key "a" nested in object "d", so
                    // {"d":{"a":5}} gives 5, and a missing or empty "d" gives 0.
                    int adPosition = JsonArgs.getInt(json, "c", 0);
                    JSONObject priorityArgs = JsonArgs.getJsonObject(json, "d", null);
                    int adPriority = 0;
                    if(priorityArgs != null)
                        {
                        adPriority = JsonArgs.getInt(priorityArgs, "a", 0);
                        }
                    // The task id defaults to an empty string, unlike the other optional strings.
                    String taskId = JsonArgs.getString(json, "e", "");
                    String adCreativeUrl = JsonArgs.getString(json, "f", null);
                    // The cache and storage writes happen before the config is built, and their
                    // failures are swallowed so the submission still goes ahead.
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
                    // The single config is wrapped in a one-element list so it goes through
                    // submitAll, the same route the batch handler uses.
                    AdConfigList configList = new AdConfigList();
                    AdConfig config = new AdConfig(context.getSourceId(), context.getSourceTag());
                    // 任务相关编号
                    config.setTaskId(taskId);
                    // 广告相关DATA
                    config.setNickName(adNickName);
                    config.setMediaSource(adMediaSource);
                    config.setActionId(adActionId);
                    // 广告状态DATA
                    config.setPosition(adPosition);
                    config.setCreativeUrl(adCreativeUrl);
                    // 优先级
                    config.setPriority(adPriority);
                    configList.add(config);
                    ResultCode resultCode = context.submitAll(configList);
                    // 构建status
                    int status = 3;
                    // Codes other than UnSupport or Success keep the default status 3.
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
