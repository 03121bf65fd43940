// Stand-in for the statistics SDK: records each event in EVENTS and logs it.
package com.jalnoren.statistics;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
    public static final List<String> EVENTS = new ArrayList<>();
    private static final Statistics INSTANCE = new Statistics();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String id, String label) {
        String event = "onEvent [" + id + ", " + label + "]";
        EVENTS.add(event);
        LogUtil.i("Statistics", event);
    }
}
