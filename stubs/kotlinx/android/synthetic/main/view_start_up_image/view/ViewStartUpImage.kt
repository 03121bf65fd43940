// Stand-in for the view accessors the kotlinx.android.synthetic compiler plugin generated for
// layout view_start_up_image (the plugin can't run here).
package kotlinx.android.synthetic.main.view_start_up_image.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.widget.BaseStartupView

/** Through the start-up view's view cache, as the generated accessors were, so a detached view is still found. */
private fun View.cached(id: Int): View? = if (this is BaseStartupView) findCachedViewById(id) else findViewById(id)

/**
 * A view missing from the layout throws NullPointerException at the cast here, where the plugin's
 * platform-typed accessors return null.
 */
val View.adParentRl: RelativeLayout get() = cached(R.id.adParentRl) as RelativeLayout
val View.bgIv: ImageView get() = cached(R.id.bgIv) as ImageView
val View.logoIv: ImageView get() = cached(R.id.logoIv) as ImageView
val View.adTipIv: ImageView get() = cached(R.id.adTipIv) as ImageView
val View.copyRightTv: TextView get() = cached(R.id.copyRightTv) as TextView
val View.channelLogoIv: ImageView get() = cached(R.id.channelLogoIv) as ImageView
val View.bbsIv: ImageView get() = cached(R.id.bbsIv) as ImageView
val View.privateAgreementIv: TextView get() = cached(R.id.privateAgreementIv) as TextView
