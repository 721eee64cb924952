package com.belnedex.tools.cache2;

import java.util.HashMap;

/**
 * Keeps the cache values pages hand the SDK, by ad id.
 */
public class WebCacheManager {
    private static final WebCacheManager instance = new WebCacheManager();
    /**
     * Guarded by the synchronized put. A later put for the same ad id replaces the earlier value.
     */
    private final HashMap<String, String> values = new HashMap<String, String>();

    public static WebCacheManager getInstance() {
        return instance;
    }

    public synchronized void put(String adId, String value) {
        values.put(adId, value);
    }
}
