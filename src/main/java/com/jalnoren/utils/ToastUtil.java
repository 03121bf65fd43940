/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toasts.
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        Toast.makeText(App.get(), text, Toast.LENGTH_SHORT).show();
    }
}
