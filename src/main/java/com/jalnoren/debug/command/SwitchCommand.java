/*
 * Shows a title line over a description and leaves the switch state to its callback, holding none
 * itself; getValue reads the state and changeSwitch passes the new state through.
 */
package com.jalnoren.debug.command;

/** An on/off switch whose state is read from and changed through its callback. */
public class SwitchCommand extends Command {
    private final String title;
    private final String desc;
    private final Callback callback;

    public SwitchCommand(String title, String desc, Callback callback) {
        this.title = title;
        this.desc = desc;
        this.callback = callback;
    }

    @Override
    public String getText() {
        // The newline puts the description on its own line under the title.
        return title + "\n" + desc;
    }

    public boolean getValue() {
        return callback.getValue();
    }

    public void changeSwitch(boolean isOpen) {
        callback.changeSwitch(isOpen);
    }

    public interface Callback {
        boolean getValue();

        void changeSwitch(boolean isOpen);
    }
}
