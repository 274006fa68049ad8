/*
 * Builds a NetworkDetailsDTO for one Android network from the capabilities, network info and link
 * properties that ConnectivityManager reports for it. IP addresses, default gateway, DNS servers
 * and DHCP server are filled for every network that passes the null checks. A Wi-Fi-only network
 * also gets SSID, BSSID, supplicant state, MAC and security capability tags from WifiManager, and
 * a cellular-only network gets the SIM operator name. Whether Wi-Fi scan results may be read is
 * decided by a PermissionChecker that uses the stored Context. Fields are set only in the
 * constructor, so getNetworkDetails can be called repeatedly for different networks.
 */
package com.solmetro.gd.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.garrobex.security.mtd.datacollection.NetworkDetailsDTO;
import com.solmetro.gd.util.DebugLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NetworkDetailsCollector {

	private ConnectivityManager connectivityManager;

	private TelephonyManager telephonyManager;

	private WifiManager wifiManager;

	private PermissionChecker permissionChecker;

	private Context context;

	/**
	 * Holds the given system managers for every later call; the PermissionChecker is created here
	 * rather than passed in.
	 */
	public NetworkDetailsCollector(Context context, ConnectivityManager connectivityManager, TelephonyManager telephonyManager, WifiManager wifiManager) {
		this.context = context;
		this.connectivityManager = connectivityManager;
		this.telephonyManager = telephonyManager;
		this.wifiManager = wifiManager;
		this.permissionChecker = new PermissionChecker();
	}

	/**
	 * Returns null for a null network, or when capabilities, network info or link properties are unavailable,
	 * for example once the network has gone away.
	 */
	public NetworkDetailsDTO getNetworkDetails(Network network) {
		if (network == null) {
			return null;
		}

		NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
		LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

		// if any value is null then we need to return at this point
		if (networkCapabilities == null || networkInfo == null || linkProperties == null) {
			return null;
		}

		NetworkDetailsDTO result = new NetworkDetailsDTO();

		// The DHCP server is filled first and stays unset when the link properties report none.
		populateDhcpServer(linkProperties, result);
		// Ip addresses
		List<LinkAddress> linkAddressList = linkProperties.getLinkAddresses();
		List<String> stringIpAddresses = new ArrayList<>();
		for (LinkAddress linkAddress : linkAddressList) {
			if (linkAddress.getAddress() != null) {
				String address = linkAddress.getAddress().toString();
				if (address != null && address.length() > 1) {
					stringIpAddresses.add(address.substring(1));
				}
			}
		}
		result.setNetworkingIpAddresses(stringIpAddresses.toArray(new String[0]));

		// we need to extract default gateway from routes
		List<RouteInfo> routeInfoList = linkProperties.getRoutes();
		// Each default route with a gateway overwrites the previous value, so when both an IPv4
		// and an IPv6 default route exist, the DTO keeps the one later in the list.
		for (RouteInfo routeInfo : routeInfoList) {
			if (routeInfo.isDefaultRoute()) {
				if (routeInfo.hasGateway()) {
					String gateway = routeInfo.getGateway().toString();
					if (gateway != null && gateway.length() > 1) {
						result.setNetworkingGateway(gateway.substring(1));
					}
				}
			}
		}

		// prepare dns
		List<InetAddress> inetDnsAddresses = linkProperties.getDnsServers();
		List<String> stringDnsAddresses = new ArrayList<>();
		for (InetAddress inetDnsAddress : inetDnsAddresses) {
			String address = inetDnsAddress.toString();
			if (address != null && address.length() > 1) {
				// Same slash stripping as for the IP addresses; the DNS list keeps the order
				// LinkProperties returns.
				stringDnsAddresses.add(address.substring(1));
			}
		}
		result.setNetworkingDnsServers(stringDnsAddresses.toArray(new String[0]));
		DebugLog.logError(new Throwable(), "DCNDB", "check capabilities:");
		DebugLog.logError(new Throwable(), "DCNDB", "TRANSPORT_WIFI: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
		DebugLog.logError(new Throwable(), "DCNDB", "TRANSPORT_VPN: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
		DebugLog.logError(new Throwable(), "DCNDB", "TRANSPORT_CELLULAR: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
		DebugLog.logError(new Throwable(), "DCNDB", "TRANSPORT_BLUETOOTH: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
		DebugLog.logError(new Throwable(), "DCNDB", "TRANSPORT_ETHERNET: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

		// check if device connected to wifi
		if (hasOnlyWifiTransport(networkCapabilities)) {
			DebugLog.logError(new Throwable(), "DCNDB", "");
			// Wi-Fi details come from WifiManager's current connection rather than from the
			// network argument, so they describe whichever Wi-Fi link the device holds now.
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			wifiManager.getDhcpInfo();
			result.setNetworkingWifiSsid(wifiInfo.getSSID());
			// Booleans are stored in the DTO as 1 or 0, here and for failover and roaming below.
			result.setNetworkingWifiHidden(wifiInfo.getHiddenSSID() ? 1 : 0);
			String bssid = wifiInfo.getBSSID();
			// A null BSSID leaves the DTO field unset instead of writing null.
			if (bssid != null) {
				result.setNetworkingWifiBssid(bssid);
			}
			result.setNetworkingWifiState(wifiInfo.getSupplicantState().toString());
			result.setNetworkingWifiFailover(networkInfo.isFailover() ? 1 : 0);
			result.setNetworkingWifiRoaming(networkInfo.isRoaming() ? 1 : 0);
			result.setNetworkingMac(wifiInfo.getMacAddress());

			// let's determine capabilities using scan results
			List<String> capabilitiesStringList = new ArrayList<>();
			boolean hasPermissions = permissionChecker.hasRequiredPermissions(context);
			boolean isLocationEnabled = permissionChecker.isLocationEnabled(context);

			// With both permission and location, the list holds the parsed fields of the first
			// scan result whose BSSID matches the connected one, and stays empty when none
			// matches; otherwise it holds one tag, and the combined tag wins when both checks
			// fail.
			if (hasPermissions && isLocationEnabled) {
				// getScanResults() returns a list of entries for all WiFi
				// networks the user device has recently scanned for availability
				List<ScanResult> scanResults = wifiManager.getScanResults();
				for (ScanResult scanResult : scanResults) {
					if (scanResult.BSSID.equals(wifiInfo.getBSSID())) {
						String capabilitiesStr = scanResult.capabilities;
						DebugLog.logError(new Throwable(), "DCNDB", "Result Capabilities: " + capabilitiesStr);
						if (capabilitiesStr.length() > 2) {
							// split "[A][B]..." into its bracketed fields
							int nextBracket = 0;
							// For "[WPA2-PSK-CCMP][ESS]" the first pass finds the next "[" at
							// index 15 and adds characters 1 to 13, "WPA2-PSK-CCMP"; the second
							// pass starts at 16, finds no "[", and adds up to the final "]",
							// giving "ESS".
							do {
								int start = nextBracket + 1;
								nextBracket = capabilitiesStr.indexOf("[", start);
								if (nextBracket <= 0) {
									// last field runs up to the closing bracket
									capabilitiesStringList.add(capabilitiesStr.substring(start, capabilitiesStr.length() - 1));
									break;
								}
								capabilitiesStringList.add(capabilitiesStr.substring(start, nextBracket - 1));
							}
							while (nextBracket >= 0);
						}
						else {
							capabilitiesStringList.add("missing_permissions");
						}
						// Stops after the first scan result with the connected BSSID, so later
						// duplicates are never parsed.
						break;
					}
				}
			}
			else if (!hasPermissions && !isLocationEnabled) {
				capabilitiesStringList.add("missing_permissions_and_location");
			}
			else if (!hasPermissions) {
				capabilitiesStringList.add("missing_permissions");
			}
			else if (!isLocationEnabled) {
				capabilitiesStringList.add("location_disabled");
			}

			// The array is set even when empty, so on this branch the DTO always carries a Wi-Fi
			// capabilities value.
			result.setNetworkingWifiCapabilities(capabilitiesStringList.toArray(new String[0]));

		}
		else if (hasOnlyCellularTransport(networkCapabilities)) {
			DebugLog.logError(new Throwable(), "DCNDB", "");
			// A cellular-only network gets the SIM operator name as its only extra field.
			result.setNetworkingProviderName(telephonyManager.getSimOperatorName());
		}
		else {
			// Ethernet, VPN, Bluetooth and mixed transports add nothing beyond the common fields;
			// these checks only log.
			if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
				DebugLog.logError(new Throwable(), "DCNDB", "");
			}
			else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
				DebugLog.logError(new Throwable(), "DCNDB", "");
			}
			else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
				DebugLog.logError(new Throwable(), "DCNDB", "");
			}
		}

		return result;
	}

	/**
	 * True only for Wi-Fi with none of VPN, cellular, Bluetooth or Ethernet, so a VPN running over
	 * Wi-Fi gets no Wi-Fi fields.
	 */
	private boolean hasOnlyWifiTransport(NetworkCapabilities capabilities) {
			return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
	}

	/**
	 * Mirrors the Wi-Fi test: cellular must be the only one of the five checked transports.
	 */
	private boolean hasOnlyCellularTransport(NetworkCapabilities capabilities) {
			return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
					&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
	}

	private void populateDhcpServer(LinkProperties linkProperties, NetworkDetailsDTO dto) {
		DebugLog.logError(new Throwable(), "DCNDB", "");
		if (linkProperties.getDhcpServerAddress() != null) {
			String dhcpServer = linkProperties.getDhcpServerAddress().toString();
			if (dhcpServer != null && dhcpServer.length() > 1) {
				dto.setNetworkingDhcpServer(linkProperties.getDhcpServerAddress().toString().substring(1));
			}
		}
	}
}
