package com.solmetro.gt.icc;

/**
 * Names of the ICC core protocol. IccApplicationEndings are the suffixes an application address
 * may carry after its package name (its ICC service, its ICC receiving activity).
 */
public final class IccCoreProtocolTag {
    public static final String[] IccApplicationEndings = {
        ".com.solmetro.gd.service.GDIccService",
        ".IccReceivingActivity",
    };

    private IccCoreProtocolTag() {}
}
