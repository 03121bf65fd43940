/*
 * Opens the debug console activity under Robolectric and reads its tabs as plain text. open()
 * turns debug on before building the activity. tab() selects a page and collects the text of every
 * TextView in that page's fragment view, and find() locates a view of a given type by its text
 * prefix. Pages live in CommandManager, and DebugSystemPao.addCommandPage adds to them, so a page
 * added before open() shows up in the pager.
 */
package com.jalnoren.plugin.debugsystem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsoleActivityTest {

    private ViewPager pager;

    private void open() {
        // Debug must be on before the activity is built.
        App.getDebugConfig().setOpenDebug(true);
        ConsoleActivity activity = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        pager = activity.findViewById(R.id.tab_vp);
        shadowOf(getMainLooper()).idle();
    }

    private String tab(int index) {
        pager.setCurrentItem(index);
        // Selecting a page and idling lets the pager create that page's view before it is read.
        shadowOf(getMainLooper()).idle();
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView(), new StringBuilder()).toString();
    }

    /**
     * Walks depth-first, so text comes out in view order, one line per TextView. Switches are
     * TextViews too, so their labels are included.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static CommandGroup group(String title, String text) {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle(title);
                addCommand(new TextCommand(text));
            }
        };
    }

    /**
     * The view is cast to TextView after the type check, so this is used only with TextView
     * subtypes. It returns the first match in depth-first order, or null.
     */
    private static <T> T find(View view, Class<T> type, String prefix) {
        if (type.isInstance(view) && ((TextView) view).getText().toString().startsWith(prefix)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, prefix);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void consoleOpensWithAppInfoPluginLogAndAddedPagesInOrder() {
        DebugSystemPao.addCommandPage(new CommandPage.Builder("Added page").addCommandGroup(group("Added group", "added line")).build());
        open();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        // The seven fixed pages come first and three more close the list; added pages sit between
        // them.
        assertEquals(List.of("应用信息", "应用日志", "统计日志", "广告日志", "网络日志", "游戏日志", "插件功能"), titles.subList(0, 7));
        assertEquals(List.of("SDK日志", "自媒体日志", "路由相关"), titles.subList(titles.size() - 3, titles.size()));
        assertTrue(titles.indexOf("Added page") > 6);
        assertTrue(tab(0).contains("包名: com.jalnoren.app"));
        assertTrue(tab(6).contains("DebugSystem"));
        assertTrue(tab(titles.indexOf("Added page")).contains("added line"));
    }

    @Test
    public void switchCommandChangesItsValue() {
        open();
        boolean before = SettingConfig.getInstance().isOpenGameLog();
        // The switch is found by its label prefix anywhere in the window.
        Switch gameLog = find(pager.getRootView(), Switch.class, "游戏日志");
        gameLog.performClick();
        assertEquals(!before, SettingConfig.getInstance().isOpenGameLog());
        assertEquals(!before, gameLog.isChecked());
    }

    @Test
    public void keywordTypedInSearchBoxFiltersCurrentTab() {
        LogUtil.i("KeywordTest", "apple pie");
        LogUtil.i("KeywordTest", "banana split");
        open();
        // Both lines logged before open() show in the log tab until a keyword is typed.
        assertTrue(tab(1).contains("apple pie"));
        ((EditText) pager.getRootView().findViewById(R.id.et_search)).setText("banana");
        shadowOf(getMainLooper()).idle();
        String shown = tab(1);
        assertTrue(shown.contains("banana split"));
        assertFalse(shown.contains("apple pie"));
        // The keyword stays in effect across tabs: the first tab's package line doesn't match, so
        // it is hidden.
        assertFalse(tab(0).contains("包名"));
    }

    @Test
    public void routeRequestSentBeforeShowsInRouteTab() {
        Router.get().route("system", "getPackageName", "{}");
        open();
        // A route made before the console opened is listed in the last tab, as module, action and
        // params.
        assertTrue(tab(pager.getAdapter().getCount() - 1).contains("system.getPackageName {}"));
    }

    @Test
    public void pageWithKnownTitleMergesIntoItAndNewTitleGoesLast() {
        // Read once and checked again after the adds, so this must be the manager's own list
        // rather than a copy.
        List<CommandPage> pages = CommandManager.getInstance().getCommandPages();
        int size = pages.size();
        CommandGroup extra = group("Extra", "x");
        // The title matches the first page, so the group is appended to that page and the page
        // count stays the same.
        DebugSystemPao.addCommandPage(new CommandPage.Builder("应用信息").addCommandGroup(extra).build());
        assertEquals(size, pages.size());
        List<CommandGroup> groups = pages.get(0).getGroups();
        assertSame(extra, groups.get(groups.size() - 1));
        DebugSystemPao.addCommandPage(new CommandPage.Builder("Another page").build());
        // An unknown title becomes a new page at the end.
        assertEquals("Another page", pages.get(size).getTitle());
    }
}
