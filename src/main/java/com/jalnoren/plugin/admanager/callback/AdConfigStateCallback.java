/*
 * Implementers override onSuccess and onFail; the default methods can also be overridden to add
 * work around the hand-off.
 */
package com.jalnoren.plugin.admanager.callback;

/**
 * Result of the ad switch request. The requester calls onRequestSuccess/onRequestFail, which hand
 * on to the implementer's onSuccess/onFail.
 */
public interface AdConfigStateCallback {
    void onSuccess();

    void onFail(String msg);

    default void onRequestSuccess() {
        onSuccess();
    }

    default void onRequestFail(String msg) {
        onFail(msg);
    }
}
