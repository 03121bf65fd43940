/*
 * Builds a debug console whose tabs mix command pages with fixed log pages. It keeps the search
 * box and MenuViewModel.keyWordData in step in both directions. Text edits write the keyword into
 * the ViewModel, and the observer writes a keyword back into the box only when it differs, so the
 * two never loop.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.ui.fragment.AdInfoFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AnalyticsFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AppLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.CommandFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.GameLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.NetworkFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.RouteFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.SdkLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.WeMediaFragment
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import kotlinx.android.synthetic.main.activity_console.*

class ConsoleActivity : AppCompatActivity() {
    private var menuViewModel: MenuViewModel? = null
    private lateinit var mAdapter: TabFragmentPageAdapter
    val handler = Handler()
    var run: Runnable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console)
        initView()
        initViewPage()
    }

    private fun initView() {
        // The ViewModel comes from this activity's own store through MenuViewModelFactory, so it
        // survives configuration changes.
        menuViewModel = ViewModelProvider(
            this.viewModelStore,
            MenuViewModel.MenuViewModelFactory()
        )[MenuViewModel::class.java]
        // observer is a property initialised when the activity is constructed, so it is already
        // set here even though it is declared further down.
        menuViewModel?.keyWordData?.observe(this, observer)
        // 搜索框输入变化时同步关键字
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit pushes the whole current text into keyWordData, which then calls the
                // observer below.
                menuViewModel?.keyWordData?.value = s?.toString()
            }
        })
    }

    private fun initViewPage() {
        // Tab order is command page 0, then five fixed log tabs, then command pages 1 to size-1,
        // then the SDK, self-media and route tabs. With three command pages that is 6 + 2 + 3 = 11
        // tabs.
        val fragments: MutableList<Pair<String, Fragment>> = ArrayList()
        // At least one command page must exist, or index 0 throws.
        var page =
            CommandManager.getInstance().commandPages[0]
        // 命令管理
        fragments.add(Pair(page.title, CommandFragment.newInstance(0)))
        // 应用日志
        fragments.add(Pair("应用日志", AppLogFragment()))
        // 统计日志
        fragments.add(Pair("统计日志", AnalyticsFragment()))
        // 广告日志
        fragments.add(Pair("广告日志", AdInfoFragment()))
        // 网络日志
        fragments.add(Pair("网络日志", NetworkFragment()))
        // 游戏日志
        fragments.add(Pair("游戏日志", GameLogFragment()))
        // 命令管理
        run {
            // The loop starts at 1 because page 0 already leads the list; with a single command
            // page it adds nothing.
            var i = 1
            val size = CommandManager.getInstance().commandPages.size
            while (i < size) {
                page =
                    CommandManager.getInstance().commandPages[i]
                // Each CommandFragment gets its index in commandPages, not its tab position.
                fragments.add(
                    Pair(
                        page.title, CommandFragment
                            .newInstance(i)
                    )
                )
                i++
            }
        }
        // SDK日志
        fragments.add(Pair("SDK日志", SdkLogFragment()))
        // 自媒体日志
        fragments.add(Pair("自媒体日志", WeMediaFragment()))
        // 路由相关
        fragments.add(Pair("路由相关", RouteFragment()))
        // 关联 FragmentViewPager 和 ViewPager
        // 1.创建实例
        mAdapter = TabFragmentPageAdapter(supportFragmentManager, fragments)
        // 2.关联adapter
        tab_vp.setAdapter(mAdapter)
        // 保留屏幕外的页面数量
        tab_vp.setOffscreenPageLimit(5)
        // 3.关联到tablayout
        tab_layout.setupWithViewPager(tab_vp)
    }

    private val observer: Observer<String> = object : Observer<String> {
        override fun onChanged(t: String) {
            // TextUtils.equals compares contents, so when the keyword came from the box itself,
            // setText is skipped. Without this check, setText would fire afterTextChanged, set the
            // same value again and repeat without end.
            if (!TextUtils.equals(t, et_search.text)) {
                et_search.setText(t)
            }
        }
    }
}
