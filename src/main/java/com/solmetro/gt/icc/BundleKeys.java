/*
 * Holds the string keys used in data bundles for errors, payloads and type tags, plus one shared
 * null-object sentinel that callers can hand out and detect in place of a real key set.
 */
package com.solmetro.gt.icc;

import java.io.Serializable;

public class BundleKeys {

    /**
     * The one sentinel instance; getNullBundleKeys always returns this same object.
     */
    private static final NullBundleKey _bundleKeyNull = new NullBundleKey();


    public static BundleKeys getNullBundleKeys() {
        return _bundleKeyNull;
    }

    /**
     * Uses instanceof, so a null argument gives false and a deserialized copy of the sentinel
     * still matches.
     */
    public static boolean isNullBundleKeys(Object Key) {
        return (Key instanceof NullBundleKey );
    }


    public static final String GTBundleCustomError = "GDBundleCustomError";
    public static final String GTBundleErrorCode = "GDBundleErrorCode";
    public static final String GTBundlePayload = "GDBundlePayLoad";

    public static final String GTBundleTypeKey = "GDServicesBundleTypeKey";

    public static final String GTBundleTypeError = "GDBundleTypeError";
    public static final String GTBundleTypeObject = "GDBundleTypeObject";


    public static final String GTErrorMessage = "GDServicesErrorMessageKey";
    public static final String GTErrorDomainKey = "GDServicesErrorDomainKey";  

    public static final String GTBundleDataType = "GDBundleDataType";
    
    private static class NullBundleKey extends BundleKeys implements Serializable {

	@Override
	public String toString() {
	    return "<BundleKeys null object>";
	}
    }

}
