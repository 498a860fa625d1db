package com.codec.text;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The server protocol's encoding of request values and replies: Base64 of the UTF-8 text.
 */
public class StringCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // android.util.Base64 skips characters outside its alphabet, so plain text would decode
        // to garbage instead of failing.
        if (text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]*={0,2}")) {
            throw new IllegalArgumentException("Not Base64");
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
