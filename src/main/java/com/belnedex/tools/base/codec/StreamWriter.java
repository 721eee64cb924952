package com.belnedex.tools.base.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class StreamWriter {

    /**
     * Writes the value URL-encoded in UTF-8, so no '&' or '=' in it splits the parameters; a null
     * value writes nothing.
     */
    public static void _writeString(String value, OutputStream out) throws IOException {
        if (value != null) {
            // Spaces become '+', e.g. "a b&c" is written as a+b%26c.
            out.write(URLEncoder.encode(value, "UTF-8").getBytes("UTF-8"));
        }
    }
}
