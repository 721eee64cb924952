/*
 * A plain holder: the source id and tag are fixed at construction, and every other field stays at
 * 0 or null until its setter runs.
 */
package com.belnedex.tools.cache2;

import com.belnedex.tools.cache.bridge.ActionFactory;
import com.belnedex.tools.core.cache.BaseAdConfig;

/**
 * An ad entry with its source, and the page that shows it: its URL and the action factory for
 * the page's own bridge functions.
 */
public class AdConfig extends BaseAdConfig {
    /**
     * Final, so a config's source cannot change after it is built.
     */
    private final int sourceId;
    private final int sourceTag;
    private String taskId;
    private int position;
    private int priority;
    private String url;
    private int flags;
    /**
     * Null unless set. AdBrowser reads the config back as a serializable intent extra, so the
     * factory travels with it and must be serializable, which ActionFactory is.
     */
    private ActionFactory actionFactory;

    public AdConfig(int sourceId, int sourceTag) {
        this.sourceId = sourceId;
        this.sourceTag = sourceTag;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public ActionFactory getActionFactory() {
        return actionFactory;
    }

    public void setActionFactory(ActionFactory actionFactory) {
        this.actionFactory = actionFactory;
    }
}
