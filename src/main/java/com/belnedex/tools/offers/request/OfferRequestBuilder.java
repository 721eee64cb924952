/*
 * Builds an offers request URL from a readable head and an encrypted tail. The head is a decoded
 * prefix, five zeros, operation number 3, the app id and a random 4-character value n. The tail
 * holds StreamWriter-written strings separated by '&': a leading field, the time in seconds, OS
 * version, model, brand, screen size, device id, Android id, custom user id and an optional
 * trimmed extra. The tail is encrypted with a key that is the MD5 of the app secret followed by n,
 * and n also appears in the head. The method returns null when AppSettings is not ready or on an
 * unexpected error.
 */
package com.belnedex.tools.offers.request;

import android.content.Context;

import com.belnedex.tools.base.app.AppSettings;
import com.belnedex.tools.base.codec.CipherUtils;
import com.belnedex.tools.base.codec.DeviceInfo;
import com.belnedex.tools.base.codec.StreamWriter;
import com.belnedex.tools.offers.OffersManager;
import com.belnedex.tools.util.DeviceIds;
import com.belnedex.tools.codec.HashUtil;
import com.belnedex.tools.util.crypto.StringCodec;
import com.belnedex.tools.common.log.Logger;

import java.io.ByteArrayOutputStream;

/**
 * A helper class used to create valid URL for request for Offers.
 */
public class OfferRequestBuilder {

    /**
     * Returns null when decoding throws. StringBuilder.append writes a null String as the text
     * null.
     */
    private static String getSignKey() {
        String sign = null;
        try {
            sign = StringCodec.decode("", "");
        } catch (Throwable ignored) {
        }
        return sign;
    }

    public static String buildRequestUrl(Context ctx, String extra) {
        String url = null;
        try {
            if (!AppSettings.isReady(ctx)) {
                Logger.warn("");
                return null;
            }

            int oper = 3;
            StringBuilder sb = new StringBuilder(512);
            // Whole seconds. Example: 123456789 ms becomes 123456.
            long current = System.currentTimeMillis() / 1000;

            // The same n goes into the head and into the key derivation, pairing each URL with its
            // key.
            String n = CipherUtils.randomString(4);

            DeviceInfo pi = new DeviceInfo(ctx);

            // 1, Add URL prefix
            sb.append(getSignKey()).append("");

            // 2, Add the zero padding
            sb.append("00000");

            // 3, The operation number
            sb.append(oper);

            // 4, The app id
            sb.append(AppSettings.getAppId(ctx));

            // 5, Append n.
            sb.append(n);

            // 6, Build the parameters in binary form
            ByteArrayOutputStream tail = new ByteArrayOutputStream(512);

            StreamWriter._writeString("", tail);
            tail.write('&');

            // Each field has its own try and the separators sit outside it, so a failing getter
            // leaves that field empty while later fields keep their positions.
            try {
                StreamWriter._writeString(
                        Long.toString(current), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        pi.getOsVersion(), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        pi.getModel(), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        pi.getBrand(), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        pi.getScreenSize(), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        DeviceIds.getDeviceId(ctx), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        DeviceIds.getAndroidId(ctx), tail);
            } catch (Throwable ignored) {
            }

            tail.write('&');

            try {
                StreamWriter._writeString(
                        OffersManager.getInstance(ctx).getCustomUserId(), tail);
            } catch (Throwable ignored) {
            }

            // This final separator is always written, even when no extra follows.
            tail.write('&');

            // A null or all-whitespace extra adds nothing after the last separator.
            if (extra != null) {
                try {
                    String extChecked = extra.trim();
                    if (extChecked.length() > 0) {
                        StreamWriter._writeString(extChecked, tail);
                    }
                } catch (Throwable ignored) {
                }
            }

            // 7, Calculate the encryption key
            String k = HashUtil.md5String("" + AppSettings.getAppSecret(ctx) + n);

            // 8, Encrypt the parameters
            try {
                // If encryption throws, the URL holds only the readable head.
                sb.append(CipherUtils.encrypt(tail.toByteArray(), k, 809273));
            } catch (Throwable ignored) {
            }

            url = sb.toString();
        } catch (Throwable e) {
        }
        // Null when settings were not ready or an error escaped the inner catches.
        return url;
    }
}
