/*
 * Reads a whole asset into a string, so a missing asset and an empty one both yield "" to the
 * caller.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text files.
 */
public class IOUtil {

    /**
     * The asset's text, or "" when it can't be read.
     */
    public static String getJsonFromAssets(String assetPath) {
        try (InputStream in = App.get().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream; decoding waits
            // until every byte is in, so a UTF-8 character split across two chunks stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("IOUtil", e.toString());
            return "";
        }
    }
}
