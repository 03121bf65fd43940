/*
 * Returns empty text, which draws a blank line in its group.
 */
package com.jalnoren.debug.command;

/** An empty line between sections. */
public class BlankCommand extends Command {
    @Override
    public String getText() {
        return "";
    }
}
