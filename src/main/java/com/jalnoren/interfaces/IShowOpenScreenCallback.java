/*
 * Reports each open-screen stage by ad name; onError also carries a message, and onPass is an
 * outcome of its own.
 */
package com.jalnoren.interfaces;

/**
 * Open-screen ad events reported to whoever asked to show it.
 */
public interface IShowOpenScreenCallback {
    void onRequest(String name);

    void onCreate(String name);

    void onClick(String name);

    void onLeaveApp(String name);

    void onDismissed(String name);

    void onError(String name, String msg);

    void onPass(String name);
}
