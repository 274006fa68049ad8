/*
 * Declares the password-policy settings and UI requests a password-change flow reads, such as
 * length, character and repeat rules.
 */
package com.solmetro.gd.ndkproxy.ui.data;

import com.solmetro.gd.utils.NoPassChecker;

import java.util.ArrayList;

/**
 * @exclude
 */
@SuppressWarnings("ALL")
public interface PasswordChangeFacade extends NoPassChecker {
    boolean getPwdPersonalInfo();

    String getLocaleFormatDate();

    void requestChangePasswordUIfromApplication();

    /**
     * Redeclared from NoPassChecker, so callers can ask the no-password question through this
     * interface.
     */
    @Override
    boolean isAuthTypeNoPass();

    ArrayList<String> setPasswordGuideWithPolicyInformation();

    boolean getBannedPwdListEnabled();

    boolean getPwdDisallowNumSeq();

    int getMinPwdLen();

    boolean getPwdSplChar();

    boolean getPwdIsMixedCase();

    boolean getPwdIsAlphaNum();

    int getPwdMaxRepeats();

}
