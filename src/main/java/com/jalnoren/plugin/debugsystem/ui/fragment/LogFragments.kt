/*
 * Log tabs of the debug console. LogFragment shows the lines lines() returns, filtered by the
 * shared search keyword, and each subclass only picks its LogUtil category. AnalyticsFragment
 * replaces lines() to merge the event lists of the analytics SDKs.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.aiolos.Aiolos
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import com.jalnoren.statistics.Statistics
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.LogUtil

/** A log tab: the lines the app recorded under [category] that hold the search keyword. */
open class LogFragment(private val category: String) : Fragment() {
    /**
     * Read anew on every refresh, so a tab picks up records added since it opened the next time
     * the keyword changes.
     */
    open fun lines(): List<String> = LogUtil.getRecords(category)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(requireContext())
        // Each keyword change refilters case-insensitively, with one line per row. An empty
        // keyword shows every line.
        ViewModelProvider(requireActivity(), MenuViewModel.MenuViewModelFactory())[MenuViewModel::class.java]
            .keyWordData.observe(viewLifecycleOwner) { key ->
                text.text = lines().filter { key.isNullOrEmpty() || it.contains(key, true) }.joinToString("\n")
            }
        return ScrollView(requireContext()).apply { addView(text) }
    }
}

class AppLogFragment : LogFragment("app")
class AdInfoFragment : LogFragment("ad")
class NetworkFragment : LogFragment("network")
class GameLogFragment : LogFragment("game")
class SdkLogFragment : LogFragment("sdk")
class WeMediaFragment : LogFragment("weMedia")
class RouteFragment : LogFragment("route")

/** Events of the analytics SDKs; Aiolos and Umeng only while their console switches are on. */
class AnalyticsFragment : LogFragment("analytics") {
    /**
     * The console switches are read at each refresh, so turning one on adds that SDK's events on
     * the next refresh. Statistics events are always listed first.
     */
    override fun lines() = Statistics.EVENTS +
        (if (App.getDebugConfig().isOpenAiolosLog) AiolosAnalytics.EVENTS + Aiolos.EVENTS else emptyList()) +
        (if (App.getDebugConfig().isOpenUmengLog) UmengAnalytics.EVENTS else emptyList())
}
