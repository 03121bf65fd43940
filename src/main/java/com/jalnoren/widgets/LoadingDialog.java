/*
 * A non-cancelable dialog holding only a ProgressBar: back presses and outside taps don't close
 * it, so the code that shows it must dismiss it.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog showing a spinner while work runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public static class Builder {
        public LoadingDialog create(Activity activity) {
            return new LoadingDialog(activity);
        }
    }
}
