/*
 * Holds one ad's nickname, media source, action id and creative URL as plain mutable fields; only
 * the action id and creative URL can be read back.
 */
package com.belnedex.tools.core.cache;

import java.io.Serializable;

/**
 * One ad entry a page hands the SDK.
 */
public class BaseAdConfig implements Serializable {
    private String nickName;
    private String mediaSource;
    private String actionId;
    /**
     * SpotManager chooses how to load a creative from this URL's file extension.
     */
    private String creativeUrl;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }
}
