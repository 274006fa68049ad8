package com.solmetro.gd.ndkproxy.ui.data;

/**
 * Adding a method here forces every implementing class to provide it.
 */
public interface BlockFacade
{
    /** Attempt to unlock it remotely. */
    public void remoteUnlock(long uniqueId);

    /** Gets minimum agent version string. */
    public String getAgentMinVersion();

    /** Gets info if mdm block is active. */
    public boolean isMDMBlockActive();

    /** Gets connection compliance timebomb. */
    public int getConnComplianceTimebomb();

    /** Password policy handling */
    public int getMaxPwdAttempts();

    /** Get Enrollment failure reason. */
    public String getEnrollmentFailureReason();

    /** Get Agent info. */
    public String getAgentInfo();


};
