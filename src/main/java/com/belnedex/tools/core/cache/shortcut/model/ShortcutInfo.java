package com.belnedex.tools.core.cache.shortcut.model;

/**
 * A home-screen shortcut a page asks for: it opens its URL, or else its scheme.
 */
public class ShortcutInfo {
    private String url;
    /**
     * iconUrl and title are only set. Shortcut creation reads iconData, name, id, url and scheme.
     */
    private String iconUrl;
    private String iconData;
    private String title;
    private String name;
    private String id;
    /**
     * Used only when url is null.
     */
    private String scheme;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The icon as base64 PNG data, or null.
     */
    public String getIconData() {
        return iconData;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
