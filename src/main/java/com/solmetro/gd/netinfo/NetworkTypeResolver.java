/*
 * Labels the transports of every network Android currently knows. getNetworkTypes asks
 * ConnectivityManager for the active network. addAllNetworkTypes labels that network first and
 * every other network after it, and addNetworkType turns each network's capabilities into labels
 * gathered in one insertion-ordered set. A connectivity check result, when one is given, can add a
 * trailing status label.
 */
package com.solmetro.gd.netinfo;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.solmetro.gd.net.impl.DataConnectivityCheckResult;
import com.solmetro.gd.net.impl.DataConnectivityType;

import java.util.LinkedHashSet;
import java.util.Set;

public class NetworkTypeResolver {

	private ConnectivityManager connectivityManager;

	public NetworkTypeResolver(ConnectivityManager connectivityManager) {
		this.connectivityManager = connectivityManager;
	}

	/**
	 * With no active network, or no network yielding a label, the answer is just "none" and the
	 * check result is ignored; an active Wi-Fi network plus a cellular one behind a captive portal
	 * gives ["wifi", "mobile", "walled_garden"].
	 */
	public String[] getNetworkTypes(DataConnectivityCheckResult connectivityCheckResult) {
		Network activeNetwork = connectivityManager.getActiveNetwork();

		// LinkedHashSet drops duplicates, so two Wi-Fi networks yield one "wifi", and it keeps
		// first-seen order, which puts the active network's labels first.
		Set<String> networkTypes = new LinkedHashSet<String>();

		if (activeNetwork != null) {
			addAllNetworkTypes(networkTypes, activeNetwork);
		}

		String[] result;
		if (networkTypes.isEmpty()) {
			result = new String[] { "none" };
		}
		else {
			if (connectivityCheckResult != null) {
				DataConnectivityType connectivityResult = connectivityCheckResult.getResult();
				if (connectivityResult == DataConnectivityType.DC_CAPTIVE_PORTAL) {
					networkTypes.add("walled_garden");
				}
				else if (connectivityResult == DataConnectivityType.DC_UNKNOWN) {
					networkTypes.add("unknown_outage");
				}
			}
			result = networkTypes.toArray(new String[networkTypes.size()]);
		}

		return result;
	}

	private void addAllNetworkTypes(Set<String> networkTypes, Network activeNetwork) {
		Network[] allNetworks = connectivityManager.getAllNetworks();

		if (activeNetwork != null) {
			addNetworkType(networkTypes, activeNetwork);
		}

		for (int indx = 0; indx < allNetworks.length; indx++) {
			Network network = allNetworks[indx];
			// Skips the active network by reference, because it was already labeled; if an equal
			// copy still gets through, the set absorbs the repeated labels.
			if (network != activeNetwork) {
				addNetworkType(networkTypes, network);
			}
		}
	}

	private void addNetworkType(Set<String> networkTypes, Network network) {
		NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
		if (networkCapabilities == null) {
			return;
		}

		// A VPN adds "vpn" and then also the label of any other transport it reports, so one
		// network can contribute two labels.
		if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
			networkTypes.add("vpn");
		}

		String networkType;
		if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			// Only an active, non-VPN Wi-Fi network that the system reports as metered is checked
			// for a second transport; one that also reports cellular is labeled "mobile" instead
			// of "wifi".
			if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || !network.equals(connectivityManager.getActiveNetwork())) {
				networkType = "wifi";
			}
			else if (connectivityManager.isActiveNetworkMetered()) {
				if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					networkType = "mobile";
				}
				else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
					networkType = "ethernet";
				}
				else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
					networkType = "bluetooth";
				}
				else {
					// plain metered wifi, such as a hotspot
					networkType = "wifi";
				}
			}
			else {
				networkType = "wifi";
			}
		}
		else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			networkType = "mobile";
		}
		else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			networkType = "ethernet";
		}
		else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
			networkType = "bluetooth";
		}
		else {
			// other or unknown transport type, we won't deal with it
			return;
		}

		networkTypes.add(networkType);
	}

}
