/*
 * Collects command groups under a title; Builder creates the page with its title, appends groups
 * one by one and returns that same page from build, so groups keep the order they were added in.
 */
package com.jalnoren.debug;

import java.util.ArrayList;
import java.util.List;

/** A titled page of the debug console, holding command groups. */
public class CommandPage {
    private final String title;
    private final List<CommandGroup> groups = new ArrayList<>();

    private CommandPage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, so changes made through it show on the page.
     */
    public List<CommandGroup> getGroups() {
        return groups;
    }

    public void addGroup(CommandGroup group) {
        groups.add(group);
    }

    public static class Builder {
        private final CommandPage page;

        public Builder(String title) {
            page = new CommandPage(title);
        }

        public Builder addCommandGroup(CommandGroup group) {
            page.addGroup(group);
            return this;
        }

        public CommandPage build() {
            return page;
        }
    }
}
