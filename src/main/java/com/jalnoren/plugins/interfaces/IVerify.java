/*
 * Implemented by PluginVerify, which opens VerifyActivity for the given kind and place.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The parent verify plugin ("Verify"); the result goes to the caller's request code.
 */
public interface IVerify {
    void showVerify(int kind, int requestCode, String place);
}
