/*
 * Base container for startup screens: subclasses fill in the empty lifecycle hooks, look up child
 * views through a lazily created id-to-view map, and call startGameIfNeeded, which signals game
 * start only when isShowNineLogoView reports false.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.GameCallbackManager

open class BaseStartupView(context: Context) : RelativeLayout(context) {

    /**
     * 未显示九Logo界面时，通知游戏启动
     */
    fun startGameIfNeeded() {
        if (!StartupViewPao.isShowNineLogoView()) {
            GameCallbackManager.callGameStart()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    open fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored as null and looked up again on the next call, so an id with no
        // matching child is searched every time.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 界面显示时
     */
    open fun onStart() {}

    /**
     * 界面退到后台时
     */
    open fun onPause() {}

    /**
     * 再次回到界面时
     */
    open fun onResume() {}

    /**
     * 界面即将消失时
     */
    open fun onStop() {}
}
