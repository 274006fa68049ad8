package com.solmetro.gd.logging2;

/**
 * Takes one log entry and returns the length of what it wrote.
 */
public interface LogSink {
    int log(int level, String subsystem, Object source, String category, Throwable t);
}
