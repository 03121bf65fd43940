// Stand-in for the larger app's market analytics helper: no analysis steps.
package com.jalnoren.analysis.market.helper;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class AppAnalysisHelper {
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean bean) {
        return new ArrayList<>();
    }
}
