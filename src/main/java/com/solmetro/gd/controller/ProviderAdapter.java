/*
 * Supplies the controller session by returning whatever ControlSessionHolder.getSession()
 * currently gives, as the ControllerProvider implementation.
 */
package com.solmetro.gd.controller;

import com.solmetro.gd.control.ControlSession;
import com.solmetro.gd.control.ControllerProvider;

public class ProviderAdapter implements ControllerProvider {

    public ProviderAdapter() {
    }

    @Override
    public ControlSession getController() {
        return ControlSessionHolder.getSession();
    }
}
