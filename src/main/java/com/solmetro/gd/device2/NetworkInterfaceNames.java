/*
 * Collects the display names of the device's network interfaces into an array, returning an empty
 * array when enumeration throws a SocketException.
 */
package com.solmetro.gd.device2;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

public abstract class NetworkInterfaceNames {
    public static String[] getInterfaceNames() {
        return listInterfaceNames();
    }

    private static String[] listInterfaceNames() {
        ArrayList<String> interfaceNames = new ArrayList<String>();
        try {
            // Collections.list copies the enumeration into an indexable list, and the order
            // follows what getNetworkInterfaces returns.
            ArrayList<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (int i = 0; i < networkInterfaces.size(); i++) {
                interfaceNames.add(networkInterfaces.get(i).getDisplayName());
            }
        } catch (SocketException e) {
            // The exception comes before any name is added, so the empty list is returned.
            e.printStackTrace();
        }
        return interfaceNames.toArray(new String[0]);
    }
}
