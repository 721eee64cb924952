/*
 * Provides three configuration strings, each produced by StringCodec.decode. If decoding throws,
 * the result is an empty string, never null. OfferBrowserLauncher appends query strings to the
 * first value to form the offer-wall address.
 */
package com.belnedex.tools.offers.config;

import com.belnedex.tools.util.crypto.StringCodec;

public class OfferConfig {

    public static String getOfferWallUrl() {
        String result = "";
        try {
            result = StringCodec.decode("", "");
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static String getSecondValue() {
        String result = "";
        try {
            result = StringCodec.decode("", "");
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static String getThirdValue() {
        String result = "";
        try {
            result = StringCodec.decode("", "");
        } catch (Throwable ignored) {
        }
        return result;
    }
}
