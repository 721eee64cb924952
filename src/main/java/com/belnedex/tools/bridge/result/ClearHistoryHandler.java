/*
 * Clears the current browser history through the JS bridge and reports the outcome as a status
 * JSON. The status is 0 when the bridge returns Success, 4 for UnSupport, and 3 for a null context
 * or any other code.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache2.ResultCode;
import com.belnedex.tools.cache.bridge.JsonResultHandler;

import org.json.JSONObject;

/**
 * 清除历史帮助类
 */
public final class ClearHistoryHandler extends JsonResultHandler
    {
    
    /*
     * (non-Javadoc)
     * @see com.belnedex.tools.cache.bridge.JsonResultHandler#buildResult(com.belnedex.tools.cache2.ActionContext, com.belnedex.tools.cache2.JsBridge)
     */
    @Override
    protected JSONObject buildResult( ActionContext context, JsBridge bridge )
        {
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
                // A Throwable raised by this call is swallowed by the outer catch, so result stays
                // null and null is returned.
                ResultCode resultCode = bridge.js_SDK_Handler_ClearCurrentBrowserHistory();
                // 构建status
                int status = 3;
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
        catch(Throwable ignored)
            {
            }
        
        return result;
        }
    }
