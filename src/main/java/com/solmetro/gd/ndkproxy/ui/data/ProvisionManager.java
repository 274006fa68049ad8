package com.solmetro.gd.ndkproxy.ui.data;

import android.os.Message;

import com.solmetro.gd.messages.ProvisionMsg;
import com.solmetro.gd.ndkproxy.native2javabridges.utils.UIDataResult;

/**
 * @exclude
 */
@SuppressWarnings("ALL")
public interface ProvisionManager {
    /**
     * Starts provisioning.
     *
     * @param loginOTAPackage   OTA package for provisioning
     * @param username          Username for provisioning
     */
    UIDataResult startProvision(long p, String loginOTAPackage, String username);

    /**
     * Like startProvision, this returns a UIDataResult. The startProvisionUsingAuthCode and
     * startProvisioningProcedure methods return nothing.
     */
    UIDataResult startProvisionOverBcp(long p, String username, String path, String activationPassword);

    /**
     * @param username Username
     * @param authCode Authentication code
     */
    void startProvisionUsingAuthCode(String username, String authCode);

    /**
     * These overloads accept an Android Message, a ProvisionMsg, or the raw package, username and
     * domain values.
     */
    void startProvisioningProcedure(Message msg);

    void startProvisioningProcedure(ProvisionMsg msg);

    void startProvisioningProcedure(String loginOTAPackage, String username, String gddomain);
}
