/*
 * Holds fixed event id strings for the web view analytics. AnalysisHelper uses the four status
 * ids, one for each status level.
 */
package com.jalnoren.plugin.googlewebview.analysis;

public interface AnalysisConstants {

    interface EventIds {
        String unusedEventId = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";
        String baseEventId = "8229e519-34d7-45cb-beb9-a0852afcc3f1";
        String status1EventId = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        String status2EventId = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
        String status3EventId = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
        String status4EventId = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
    }
}
