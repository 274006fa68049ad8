package com.solmetro.gd.control;

/**
 * Provides the current control session.
 */
public interface ControllerProvider {
    ControlSession getController();
}
