/*
 * Checks for an asset by opening it and closing it at once; any failure to open counts as absent.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset checks.
 */
public class AssetsUtil {

    public static boolean checkFileExist(Context context, String assetPath) {
        try (InputStream ignored = context.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
