package com.solmetro.gt.interdevice_icc;

/**
 * Inter-device addresses: "!!GDWEAR!!<app>" names an app on any paired device, and
 * "!!GDWEAR!!<app>!!<node>" the app on one device (node).
 */
public final class InterDeviceUtils {
    public static final String GDWEAR_PREFIX = "!!GDWEAR!!";
    private static final String NODE_SEPARATOR = "!!";

    private InterDeviceUtils() {
    }

    public static boolean isInterDeviceAddress(String address) {
        return address != null && address.startsWith(GDWEAR_PREFIX);
    }

    /** The node part of a specific address, or null for an address that names no node. */
    public static String getNodeID(String address) {
        if (!isInterDeviceAddress(address)) {
            return null;
        }
        String rest = address.substring(GDWEAR_PREFIX.length());
        int separator = rest.indexOf(NODE_SEPARATOR);
        return separator < 0 ? null : rest.substring(separator + NODE_SEPARATOR.length());
    }

    /** The app part of an address, without prefix or node. */
    public static String getApplication(String address) {
        String rest = isInterDeviceAddress(address) ? address.substring(GDWEAR_PREFIX.length()) : address;
        int separator = rest.indexOf(NODE_SEPARATOR);
        return separator < 0 ? rest : rest.substring(0, separator);
    }

    /** The address of the same app on any device. */
    public static String createGenericAddress(String address) {
        return GDWEAR_PREFIX + getApplication(address);
    }

    /** The address of the app named by address on the device nodeID. */
    public static String createSpecificNodeGDWearAddress(String address, String nodeID) {
        return createGenericAddress(address) + NODE_SEPARATOR + nodeID;
    }
}
