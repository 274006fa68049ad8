package com.solmetro.gt.icc;

import com.solmetro.gt.util.VersionComparator;

/**
 * Lists all currently supported official versions
 */
@SuppressWarnings("UnnecessaryEnumModifier")
public enum IccVersion {

    V1("1"),
    V2("2"),
    V2_1("2.1"),
    V2_2("2.2"),
    V2_3("2.3"), 
    V2_4("2.4"),
    V2_5("2.5"),
    V2_6("2.6"),
    NEXT_VERSION("NEXT_VERSION"),
    ;

    private String versionString;

    IccVersion(String versionString) {
        this.versionString = versionString;
    }

    /**
     * The convenience method for getting the IccVersion identifier
     * as specifed in ICC. The returned String will be an ICC version,
     * with the major version number a dot then a minor number identifying
     * the version (e.g. 2.1).  The exception to this is 1.
     *
     * @return The version number in String format
     */
    public String toString() {
        return versionString;
    }


    public static IccVersion fromString(String versionString)
    {
        if( versionString == null )
            return null;

        IccVersion version = null;

        for (IccVersion ver : IccVersion.values()) {
            if (ver.versionString.equals(versionString)) {
                version = ver;
                break;
            }
        }

        if( version == null )
        {
            // not an official version, fall back to version comparison
            try {
                if (VersionComparator.compareVersions(versionString, V2_6.toString()) >= 0) {
                   return NEXT_VERSION;
                } else {
                   return version;
                }
            }
            catch (NumberFormatException e)
            {
                // anything wrong with parsing, we assume unsupported version
               return null;
            }
        }
        else
        {
            return version;
        }
    }

    /** Bundle key carrying the ICC version */
    public static final String GD_ICC_VERSION = "GD_ICC_VERSION";
}
