/*
 * Handles a batch call from the JS bridge. It checks the action context, then reads an array of ad
 * entries under key "a" and an optional prompt under "b". Each entry becomes an AdConfig in one
 * AdConfigList, and the whole list goes to the context in a single submitAll call. Before an
 * entry's config is built, its cache and storage strings are written to the WebCacheManager and
 * WebStorageManager singletons, keyed by the entry's action id. The status JSON is 0 for Success,
 * 4 for UnSupport, 2 for invalid input and 3 otherwise.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量传递广告数据帮助类
 */
public final class BatchSendHandler extends JsonParamHandler
    {
    
    /*
     * (non-Javadoc)
     * @see com.belnedex.tools.cache.bridge.JsonParamHandler#buildResult(com.belnedex.tools.cache2.ActionContext, com.belnedex.tools.cache2.JsBridge, org.json.JSONObject)
     */
    @Override
    protected JSONObject buildResult( ActionContext context, JsBridge bridge, JSONObject json )
        {
        // Stays null if a Throwable escapes before any status is built; the outer catch swallows
        // it and the null is returned.
        JSONObject result = null;
        try
            {
            // A null context and a context without a host both give status 3, and the JSON is
            // never read.
            if(context == null)
                {
                // Case1: 环境不完整, 无法工作
                result = statusJson(3);
                }
            else if(context.getHost() == null)
                {
                // Case2: 环境不完整, 无法工作
                result = statusJson(3);
                }
            else
                {
                // 解析广告数据列表
                JSONArray array = JsonArgs.getArray(json, "a", null);
                // Only a missing array counts as invalid; an empty array skips the loop and
                // submits an empty list.
                if(array == null)
                    {
                    // Case3: 广告数组为空, 无效
                    result = statusJson(2);
                    }
                else
                    {
                    // 解析广告列表集合
                    AdConfigList configList = new AdConfigList();
                    // The prompt is optional; when "b" is absent the list's prompt is simply never
                    // set.
                    String prompt = JsonArgs.getString(json, "b", null);
                    if(prompt != null)
                        {
                        configList.setPrompt(prompt);
                        }
                    
                    // 逐个解析广告DATA
                    int i = 0;
                    final int length = array.length();
                    while(i < length)
                        {
                        // Array items that are not JSON objects come back as null and are skipped
                        // without failing the batch.
                        JSONObject jConfig = JsonArgs.getObjectAt(array, i, null);
                        if(jConfig != null)
                            {
                            // 广告相关ID
                            String adActionId = JsonArgs.getString(jConfig, "a", null);
                            // One entry without an action id rejects the whole batch with status
                            // 2, and nothing is submitted. Cache and storage writes for earlier
                            // entries have already happened, though. For example, with three
                            // entries where index 1 lacks "a", entry 0 is cached, then the method
                            // returns 2.
                            if(adActionId == null)
                                {
                                // Case4: 广告无效
                                result = statusJson(2);
                                return result;
                                }
                            // cache & storage
                            JSONObject pairs = JsonArgs.getJsonObject(jConfig, "b", null);
                            String cacheInfo = JsonArgs.getString(pairs, "a", null);
                            String storageInfo = JsonArgs.getString(pairs, "b", null);
                            String adNickName = JsonArgs.getString(pairs, "c", null);
                            String adMediaSource = JsonArgs.getString(pairs, "d", null);
                            // 任务编号
                            String taskId = JsonArgs.getString(jConfig, "e", "");
                            String adCreativeUrl = JsonArgs.getString(jConfig, "f", null);
                            
                            // 广告位及优先级
                            int adPosition = JsonArgs.getInt(jConfig, "c", 0);
                            // Priority is nested: it is key "a" inside object "d", so
                            // {"d":{"a":5}} gives 5, while a missing "d" or an empty {"d":{}}
                            // gives 0.
                            JSONObject priorityArgs = JsonArgs.getJsonObject(jConfig, "d", null);
                            int adPriority = 0;
                            if(priorityArgs != null)
                                {
                                adPriority = JsonArgs.getInt(priorityArgs, "a", 0);
                                }
                            // 数据缓存
                            try
                                {
                                // Failures while caching are swallowed, so the entry is still
                                // configured and added even if a write throws.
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
                            // Source id and tag come from the context, so every config in one
                            // batch shares them.
                            AdConfig config = new AdConfig(context.getSourceId(), context.getSourceTag());
                            // 任务相关编号
                            config.setTaskId(taskId);
                            config.setCreativeUrl(adCreativeUrl);
                            // 广告相关DATA
                            config.setNickName(adNickName);
                            config.setMediaSource(adMediaSource);
                            config.setActionId(adActionId);
                            // 广告状态DATA
                            config.setPosition(adPosition);
                            // 优先级
                            config.setPriority(adPriority);
                            configList.add(config);
                            }
                        ++i;
                        }
                    // The list is submitted once, only after every entry has been parsed.
                    ResultCode resultCode = context.submitAll(configList);
                    // 构建status
                    int status = 3;
                    // Any ResultCode other than UnSupport or Success keeps the default status 3.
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
