/*
 * Formats a line as "name: value"; the fixed-value constructor wraps its value in a lambda so both
 * forms share one path.
 */
package com.jalnoren.debug.command;

/** A name and its value; a callback's value is read each time the line is shown. */
public class PairCommand extends Command {
    private final String name;
    private final Callback callback;

    public PairCommand(String name, final String value) {
        this(name, () -> value);
    }

    public PairCommand(String name, Callback callback) {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public String getText() {
        // Asks the callback on every getText; e.g. name "fps" with value "60" gives "fps: 60".
        return name + ": " + callback.getValue();
    }

    public interface Callback {
        String getValue();
    }
}
