/*
 * Base of every console line; subclasses supply only getText.
 */
package com.jalnoren.debug.command;

/** A line of a command group; its text is what the console shows and searches. */
public abstract class Command {
    public abstract String getText();
}
