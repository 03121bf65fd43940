/*
 * Checks two web-box helpers. InstalledAppsHelper picks related apps out of the installed package
 * list. AnalysisHelper fills an OpenAppBean's Google UTM and builds its analysis beans.
 */
package com.jalnoren.plugin.googlewebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.googlewebview.analysis.AnalysisConstants;
import com.jalnoren.plugin.googlewebview.analysis.AnalysisHelper;
import com.jalnoren.plugin.googlewebview.apps.InstalledAppsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The web box's helpers: related installed apps, and the analysis beans and UTM of an app bean.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelpersTest {

    @Test
    public void relatedInstalledPackages() {
        // Three packages go into the shadow package manager, and only the first is expected back,
        // so the helper's rule excludes the other two.
        for (String name : new String[]{"com.sinyee.jalnoren.puzzle", "com.sinyee.jalnoren.chants", "org.other.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(App.get().getPackageManager()).installPackage(info);
        }
        assertEquals(List.of("com.sinyee.jalnoren.puzzle"), InstalledAppsHelper.getRelatedAppPackages());
    }

    @Test
    public void analysisBeansAndUtm() {
        OpenAppBean app = new OpenAppBean();
        app.describe = "banner";
        app.position = "2";
        app.appKey = "com.example.kids";
        AnalysisHelper.applyGoogleUtm(app);
        // The describe value "banner" shows up capitalised after the fixed prefix of the UTM text.
        assertEquals("网页盒子_Banner", app.googleUTM);
        List<AnalysisBean> beans = AnalysisHelper.buildAnalysisBeans(app);
        // Four beans. The last one carries status "4", its event id, describe and position joined
        // by "_" ("banner_2"), and the app key. A null bean yields an empty list.
        assertEquals(4, beans.size());
        assertEquals("4", beans.get(3).status);
        assertEquals(AnalysisConstants.EventIds.status4EventId, beans.get(3).str1);
        assertEquals("banner_2", beans.get(3).str2);
        assertEquals("com.example.kids", beans.get(3).str3);
        assertEquals(0, AnalysisHelper.buildAnalysisBeans(null).size());
    }
}
