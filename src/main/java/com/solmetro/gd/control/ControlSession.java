package com.solmetro.gd.control;

/**
 * A control session.
 */
public interface ControlSession {
}
