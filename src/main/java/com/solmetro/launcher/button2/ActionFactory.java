/*
 * Declares how an action is built from a given alpha state.
 */
package com.solmetro.launcher.button2;

import com.solmetro.launcher.action.BaseAction;
import com.solmetro.launcher.action.ButtonAlphaAction;

public interface ActionFactory {
    BaseAction createAction(ButtonAlphaAction.AlphaState alphaState);
}
