// Stand-in for the view accessors the kotlinx.android.synthetic compiler plugin generated for
// layout view_start_up_video (the plugin can't run here).
package kotlinx.android.synthetic.main.view_start_up_video.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.widget.BaseStartupView
import com.jalnoren.plugin.startupview.widget.StartupADVideoView

/** Through the start-up view's view cache, as the generated accessors were, so a detached view is still found. */
private fun View.cached(id: Int): View? = if (this is BaseStartupView) findCachedViewById(id) else findViewById(id)

/**
 * A view missing from the layout throws at the cast here, where the plugin's platform-typed
 * accessors return null.
 */
val View.videoView: StartupADVideoView get() = cached(R.id.videoView) as StartupADVideoView
val View.videoViewLL: LinearLayout get() = cached(R.id.videoViewLL) as LinearLayout
val View.copyRightTv: TextView get() = cached(R.id.copyRightTv) as TextView
val View.adTipIv: ImageView get() = cached(R.id.adTipIv) as ImageView
val View.channelLogoIv: ImageView get() = cached(R.id.channelLogoIv) as ImageView
val View.privateAgreementIv: TextView get() = cached(R.id.privateAgreementIv) as TextView
