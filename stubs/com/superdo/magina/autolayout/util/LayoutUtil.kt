// Stand-in for the magina autolayout library (not served): sizes views and text in layout units,
// which are pixels here (App.getPhoneConf()). Only the members the start-up view calls.
package com.superdo.magina.autolayout.util

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object LayoutUtil {
    fun adapterTextSize(view: TextView, size: Int) = view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())

    /** Width, height, then left, top, right, bottom margins of a RelativeLayout child; a size of 0 keeps the layout's. */
    fun adapterView4RL(view: View, width: Float, height: Float, left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        if (width != 0f) params.width = width.toInt()
        if (height != 0f) params.height = height.toInt()
        params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        view.layoutParams = params
    }
}
