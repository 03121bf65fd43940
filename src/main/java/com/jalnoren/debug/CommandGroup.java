/*
 * Builds its command list lazily: getCommands creates the list and runs the subclass's initData
 * once, and initData fills the list through addCommand.
 */
package com.jalnoren.debug;

import com.jalnoren.debug.command.Command;

import java.util.ArrayList;
import java.util.List;

/** A titled group of commands; {@link #initData()} fills it the first time its commands are read. */
public abstract class CommandGroup {
    private String title;
    private int width;
    private List<Command> commands;

    public abstract void initData();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Width in pixels; 0 fills the page. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Needs the list to exist, so call it only from initData or after getCommands has run; before
     * that commands is null.
     */
    public void addCommand(Command command) {
        commands.add(command);
    }

    public List<Command> getCommands() {
        // Creating the list before initData lets initData's addCommand calls succeed; later calls
        // skip both steps and return the same list.
        if (commands == null) {
            commands = new ArrayList<>();
            initData();
        }
        return commands;
    }
}
