/*
 * Shows a fixed string given at construction, the same on every getText call.
 */
package com.jalnoren.debug.command;

/** A plain line of text. */
public class TextCommand extends Command {
    private final String text;

    public TextCommand(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
