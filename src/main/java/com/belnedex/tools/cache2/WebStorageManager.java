package com.belnedex.tools.cache2;

/**
 * Keeps the storage values pages hand the SDK, by ad id.
 */
public class WebStorageManager extends WebCacheManager {
    /**
     * It has its own instance and map, so storage values never mix with cache values.
     */
    private static final WebStorageManager instance = new WebStorageManager();

    public static WebStorageManager getInstance() {
        return instance;
    }
}
