/*
 * Adds a page of commands to the debug console; DebugSystemPao forwards here.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.debug.CommandPage;

/**
 * The debug console plugin ("DebugSystem").
 */
public interface IDebugSystem {
    void addCommandPage(CommandPage page);
}
