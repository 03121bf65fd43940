// Stand-in for the Aiolos SDK core: records each event in EVENTS and logs it.
package com.jalnoren.aiolos;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Aiolos {
    public static final List<String> EVENTS = new ArrayList<>();
    private static final Aiolos INSTANCE = new Aiolos();

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String id, String label) {
        String event = "recordEvent [" + id + ", " + label + "]";
        EVENTS.add(event);
        LogUtil.i("Aiolos", event);
    }
}
