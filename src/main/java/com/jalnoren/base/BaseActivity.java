/*
 * Runs setScreenRotation before any content is set and initView after setContentView, so view
 * lookups in initView find the new layout. Only initContentView must be implemented; the other
 * hooks do nothing by default.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Activity base: data first, then the content view, then the views.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        initData();
        setContentView(initContentView());
        initView();
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void setScreenRotation() {
    }
}
