package app.trace;

/**
 * Trims a stack trace before it is reported, e.g. by collapsing repeated frames of a recursion.
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] elements);
}
