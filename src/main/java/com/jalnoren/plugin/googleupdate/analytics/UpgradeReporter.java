/*
 * Sends update-flow analytics events. Every public method first turns UpdateManager's current
 * update type into a label and returns without recording when the type is neither flexible nor
 * immediate. Otherwise it records the event with that label and a value that joins the app's
 * version code with UpdateManager's pending result. Three methods each record one fixed event,
 * while reportUpgradeResult picks the event from an install status. The single shared instance
 * keeps no state of its own; it reads every value from UpdateManager and App at call time.
 */
package com.jalnoren.plugin.googleupdate.analytics;

import android.text.TextUtils;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;

/**
 * 基于更新管理器的事件统计
 */
public final class UpgradeReporter {

    /**
     * Event ids passed as they are to the analytics recorder; the primary id is also reused for a
     * canceled install.
     */
    private static final String UPGRADE_EVENT_PRIMARY =
            "dbf2bd44-f7dc-4cae-b832-c8c42f092306";
    private static final String UPGRADE_EVENT_FLOW_START =
            "d946deee-04da-457a-b7e9-00e9a2d2ca5c";
    private static final String UPGRADE_EVENT_FLOW_RESULT =
            "3fa770d4-80a1-474e-a668-9d9154156426";
    private static final String UPGRADE_EVENT_DOWNLOADED =
            "f48abbba-c004-429c-9144-226f92b8daa3";
    private static final String UPGRADE_EVENT_DOWNLOADING =
            "5b8fdd84-36a2-4d85-96ac-65618fc424de";
    private static final String UPGRADE_EVENT_INSTALLING =
            "5daee2ca-1291-4b93-add4-b411df614e49";
    private static final String UPGRADE_EVENT_INSTALLED =
            "3ad7c1fa-9364-49e6-8992-c96b29e58fd5";

    public static final UpgradeReporter INSTANCE = new UpgradeReporter();

    private UpgradeReporter() {
    }

    public void reportPrimaryUpgrade() {
        String label = upgradeKindLabel(UpdateManager.INSTANCE.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }
        String versionValue = buildVersionLabel(UpdateManager.INSTANCE.getPendingResult());
        AiolosAnalytics.get().recordEvent(UPGRADE_EVENT_PRIMARY, label, versionValue);
    }

    public void reportUpgradeFlowStart() {
        String label = upgradeKindLabel(UpdateManager.INSTANCE.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }
        String versionValue = buildVersionLabel(UpdateManager.INSTANCE.getPendingResult());
        AiolosAnalytics.get().recordEvent(UPGRADE_EVENT_FLOW_START, label, versionValue);
    }

    public void reportUpgradeFlowResult() {
        String label = upgradeKindLabel(UpdateManager.INSTANCE.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }
        String versionValue = buildVersionLabel(UpdateManager.INSTANCE.getPendingResult());
        AiolosAnalytics.get().recordEvent(UPGRADE_EVENT_FLOW_RESULT, label, versionValue);
    }

    /**
     * Joins the version code and the status with an underscore, so version code 120 and status 3
     * give 120_3.
     */
    private String buildVersionLabel(int statusCode) {
        return App.get().versionCode + "_" + statusCode;
    }

    public void reportUpgradeResult(int resultCode) {
        String label = upgradeKindLabel(UpdateManager.INSTANCE.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }
        String eventId;
        // Only these five install statuses map to an event; any other status leaves the id empty
        // and nothing is recorded. A canceled install shares the primary event id.
        switch (resultCode) {
            case InstallStatus.DOWNLOADING:
                eventId = UPGRADE_EVENT_DOWNLOADING;
                break;
            case InstallStatus.INSTALLING:
                eventId = UPGRADE_EVENT_INSTALLING;
                break;
            case InstallStatus.INSTALLED:
                eventId = UPGRADE_EVENT_INSTALLED;
                break;
            case InstallStatus.CANCELED:
                eventId = UPGRADE_EVENT_PRIMARY;
                break;
            case InstallStatus.DOWNLOADED:
                eventId = UPGRADE_EVENT_DOWNLOADED;
                break;
            default:
                eventId = "";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String versionValue = buildVersionLabel(UpdateManager.INSTANCE.getPendingResult());
        AiolosAnalytics.get().recordEvent(eventId, label, versionValue);
    }

    /**
     * Returns the Chinese words for flexible and forced update; any other type gives an empty
     * string, which every public method takes as a signal to record nothing.
     */
    private String upgradeKindLabel(int updateKind) {
        switch (updateKind) {
            case AppUpdateType.FLEXIBLE:
                return "灵活升级";
            case AppUpdateType.IMMEDIATE:
                return "强制升级";
            default:
                return "";
        }
    }
}
