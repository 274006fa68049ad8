/*
 * Holds the details of one network, set field by field through setters, and turns them into a map
 * with toHashMap, which leaves out every field still null. Setters keep the reference they are
 * given, so an array passed in is the same array that ends up in the map. Nothing is validated,
 * and a field can be set again or set back to null before the map is built.
 */
package com.garrobex.security.mtd.datacollection;

import java.util.HashMap;

/**
 * Details of one network, as reported by the networking sensor.
 */
public class NetworkDetailsDTO {
    private String[] networkingIpAddresses;
    private String networkingGateway;
    private String[] networkingDnsServers;
    private String networkingDhcpServer;
    private String networkingWifiSsid;
    /**
     * Boxed Integer, like the other two numeric flags, so that null can mean "not set" and keep
     * the key out of the map; a primitive int would always be sent as 0.
     */
    private Integer networkingWifiHidden;
    private String networkingWifiBssid;
    private String networkingWifiState;
    private Integer networkingWifiFailover;
    private Integer networkingWifiRoaming;
    private String networkingMac;
    private String[] networkingWifiCapabilities;
    private String networkingProviderName;

    /**
     * Stores the caller's array itself; a later change to that array also shows in this object and
     * in any map built from it.
     */
    public void setNetworkingIpAddresses(String[] networkingIpAddresses) {
        this.networkingIpAddresses = networkingIpAddresses;
    }

    public void setNetworkingGateway(String networkingGateway) {
        this.networkingGateway = networkingGateway;
    }

    public void setNetworkingDnsServers(String[] networkingDnsServers) {
        this.networkingDnsServers = networkingDnsServers;
    }

    public void setNetworkingDhcpServer(String networkingDhcpServer) {
        this.networkingDhcpServer = networkingDhcpServer;
    }

    public void setNetworkingWifiSsid(String networkingWifiSsid) {
        this.networkingWifiSsid = networkingWifiSsid;
    }

    public void setNetworkingWifiHidden(Integer networkingWifiHidden) {
        this.networkingWifiHidden = networkingWifiHidden;
    }

    public void setNetworkingWifiBssid(String networkingWifiBssid) {
        this.networkingWifiBssid = networkingWifiBssid;
    }

    public void setNetworkingWifiState(String networkingWifiState) {
        this.networkingWifiState = networkingWifiState;
    }

    public void setNetworkingWifiFailover(Integer networkingWifiFailover) {
        this.networkingWifiFailover = networkingWifiFailover;
    }

    public void setNetworkingWifiRoaming(Integer networkingWifiRoaming) {
        this.networkingWifiRoaming = networkingWifiRoaming;
    }

    public void setNetworkingMac(String networkingMac) {
        this.networkingMac = networkingMac;
    }

    public void setNetworkingWifiCapabilities(String[] networkingWifiCapabilities) {
        this.networkingWifiCapabilities = networkingWifiCapabilities;
    }

    public void setNetworkingProviderName(String networkingProviderName) {
        this.networkingProviderName = networkingProviderName;
    }

    /**
     * The fields that are set, each under its own name.
     */
    public HashMap toHashMap() {
        // Raw map with String keys equal to the field names; its values are a String, a String[]
        // or an Integer, depending on the field.
        HashMap map = new HashMap();
        // Each field goes through the same null test, so only set fields appear: with just the
        // SSID and the MAC set, the map has exactly those two entries.
        if (networkingIpAddresses != null) {
            map.put("networkingIpAddresses", networkingIpAddresses);
        }
        if (networkingGateway != null) {
            map.put("networkingGateway", networkingGateway);
        }
        if (networkingDnsServers != null) {
            map.put("networkingDnsServers", networkingDnsServers);
        }
        if (networkingDhcpServer != null) {
            map.put("networkingDhcpServer", networkingDhcpServer);
        }
        if (networkingWifiSsid != null) {
            map.put("networkingWifiSsid", networkingWifiSsid);
        }
        if (networkingWifiHidden != null) {
            map.put("networkingWifiHidden", networkingWifiHidden);
        }
        if (networkingWifiBssid != null) {
            map.put("networkingWifiBssid", networkingWifiBssid);
        }
        if (networkingWifiState != null) {
            map.put("networkingWifiState", networkingWifiState);
        }
        if (networkingWifiFailover != null) {
            map.put("networkingWifiFailover", networkingWifiFailover);
        }
        if (networkingWifiRoaming != null) {
            map.put("networkingWifiRoaming", networkingWifiRoaming);
        }
        if (networkingMac != null) {
            map.put("networkingMac", networkingMac);
        }
        if (networkingWifiCapabilities != null) {
            map.put("networkingWifiCapabilities", networkingWifiCapabilities);
        }
        if (networkingProviderName != null) {
            map.put("networkingProviderName", networkingProviderName);
        }
        // Returns an empty map, never null, when no field was set; each call builds a new map.
        return map;
    }
}
