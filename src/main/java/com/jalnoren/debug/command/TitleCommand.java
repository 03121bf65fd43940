/*
 * Shows its title text as given; it differs from TextCommand only by its type.
 */
package com.jalnoren.debug.command;

/** A section title inside a group. */
public class TitleCommand extends Command {
    private final String title;

    public TitleCommand(String title) {
        this.title = title;
    }

    @Override
    public String getText() {
        return title;
    }
}
