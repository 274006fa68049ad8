/*
 * Two named integer status constants, 100 and 200, with no behavior.
 */
package com.solmetro.launcher;

public class StatusCodes {
    public static final int STATUS_A = 100;
    public static final int STATUS_B = 200;
}
