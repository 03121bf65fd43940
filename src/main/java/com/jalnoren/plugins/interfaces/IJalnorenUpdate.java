/*
 * Reports whether an update exists or is forced and gives its download status; handleAppUpdate
 * deals with the update.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The app update plugin ("JalnorenUpdate").
 */
public interface IJalnorenUpdate {
    boolean isUpdate();

    boolean isForceUpdate();

    int getUpdateDownloadStatus();

    void handleAppUpdate();
}
