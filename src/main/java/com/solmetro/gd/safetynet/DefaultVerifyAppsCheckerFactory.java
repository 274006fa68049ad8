/*
 * Hands out a new VerifyAppsCheckerImpl on every create call, so checkers never share state.
 */
package com.solmetro.gd.safetynet;

/**
 * @see com.solmetro.gd.safetynet.VerifyAppsCheckerFactory
 */
public class DefaultVerifyAppsCheckerFactory implements VerifyAppsCheckerFactory{

    @Override
    public VerifyAppsChecker create(){
        // The checker starts without a context, so init must supply one before getState sends its
        // request.
        return new VerifyAppsCheckerImpl();
    }
}
