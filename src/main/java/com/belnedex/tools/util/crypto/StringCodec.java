package com.belnedex.tools.util.crypto;

/**
 * How the SDK reads its hidden strings. Nothing here decodes: the text comes back as given.
 */
public class StringCodec {

    public static String decode(String text, String key) {
        // The key is never read, so every key gives the same result.
        return text;
    }
}
