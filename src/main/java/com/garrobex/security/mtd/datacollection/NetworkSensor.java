/*
 * Tracks network connectivity and per-network details and reports them when they change. start
 * wires two network state monitors to a local broadcast receiver and registers for location mode
 * changes, and each matching broadcast runs collect and then report. Collection resolves the
 * connectivity types and appends details for every network. report sends the types only when they
 * differ from the last ones sent, then sends and clears the gathered details. Collection and
 * reporting share the instance lock.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.solmetro.gd.GDLocalBroadcastManager;
import com.solmetro.gd.ndkproxy.util.impl.GDActiveNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.GDSpecifiedNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.NetworkStateMonitorSettings;
import com.solmetro.gd.net.impl.DataConnectivityCheckResult;
import com.solmetro.gd.netinfo.NetworkDetailsCollector;
import com.solmetro.gd.netinfo.NetworkTypeResolver;
import com.solmetro.gd.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class NetworkSensor extends BaseSensor {
    private static NetworkSensor instance = null;

    private List networkDetails;
    private String[] currentConnectivity;
    /**
     * The last array sent, compared element by element with currentConnectivity so an unchanged
     * value is not resent.
     */
    private String[] lastNotifiedConnectivity;
    /**
     * Covers only the location receiver on the caller's context. The local receiver is
     * unregistered whenever stop runs on a started sensor.
     */
    private boolean registered;
    private ConnectivityManager connectivityManager;
    private NetworkTypeResolver connectivityChecker;
    private NetworkDetailsCollector networkDetailsProvider;
    private GDActiveNetworkStateMonitorImpl activeMonitor;
    private GDSpecifiedNetworkStateMonitorImpl specifiedMonitor;
    /**
     * Gets the monitors' broadcasts through the local broadcast manager.
     */
    private final LocalNetworkReceiver receiver;

    protected NetworkSensor() {
        networkDetails = null;
        connectivityManager = null;
        sensorType = SensorType.NETWORKING_SENSOR.getCode();
        receiver = new NetworkSensor.LocalNetworkReceiver();
        currentConnectivity = new String[0];
        registered = false;
    }

    static NetworkSensor getInstance() {
        if (instance == null) {
            instance = new NetworkSensor();
        }
        return instance;
    }

    /**
     * Returns early until start has set connectivityManager. Details accumulate in networkDetails
     * until report sends and clears them.
     */
    private synchronized void collectNetworkState() {
        DebugLog.logError(new Throwable(), "DCNS", "");
        if (connectivityManager == null) {
            DebugLog.logError(new Throwable(), "DCNS", "");
            return;
        }
        Network[] networks = connectivityManager.getAllNetworks();
        DataConnectivityCheckResult currentWalledGarden = null;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            currentWalledGarden = activeMonitor.getActiveNetworkInfo(false).getWalledGardenCheckResult();
        }
        if (connectivityChecker != null) {
            currentConnectivity = connectivityChecker.getNetworkTypes(currentWalledGarden);
        } else {
            currentConnectivity = new String[1];
            currentConnectivity[0] = "none";
        }
        if (networkDetails == null) networkDetails = new ArrayList();
        // When connectivity resolves to the single value "none", no details are gathered, though
        // that array can still be reported.
        if (currentConnectivity.length != 1 || !currentConnectivity[0].equals("none")) {
            for (Network network : networks) {
                // Null results are skipped, so a network the collector cannot describe adds
                // nothing.
                NetworkDetailsDTO networkDetailsDto = networkDetailsProvider.getNetworkDetails(network);
                if (networkDetailsDto != null) networkDetails.add(networkDetailsDto);
            }
        }
    }

    @Override
    public void stop(Context ctx) {
        DebugLog.logError(new Throwable(), "DCNS", "");
        // Receivers are removed only for a started sensor; registered guards the location receiver
        // against a second unregister.
        if (started) {
            GDLocalBroadcastManager.getInstance().unregisterReceiver(this.receiver);
            if(registered) {
                ctx.unregisterReceiver(networkStateReceiver);
                registered = false;
            }
        }
        super.stop(ctx);
    }

    @Override
    public void collect() {
        // Calls while not started, including those from the receivers, do nothing.
        if (started) {
            super.collect();
            DebugLog.logError(new Throwable(), "DCNS", "");
            collectNetworkState();
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCNS", "");
        synchronized (this) {
            if (!started) {
                return;
            }
            // Example: two reports that both see ["none"] send it only the first time, because the
            // second finds it equal to lastNotifiedConnectivity.
            if (currentConnectivity != null && currentConnectivity.length > 0 &&
                    (lastNotifiedConnectivity == null || !Arrays.equals(lastNotifiedConnectivity, currentConnectivity))) {
                lastNotifiedConnectivity = currentConnectivity;
                dataSink.putArray(lastUpdateTime, "networkConnectivityChange", lastNotifiedConnectivity);
            }
            if (networkDetails != null && !networkDetails.isEmpty()) {
                Iterator iterator = networkDetails.iterator();
                while(iterator.hasNext()) {
                    NetworkDetailsDTO nd = (NetworkDetailsDTO)iterator.next();
                    // Each detail is written twice under the same key, once as the object and once
                    // as its map form. The list is then cleared, so each detail is sent once.
                    dataSink.putObject(lastUpdateTime, "networkDetails", nd);
                    dataSink.putHashMap(lastUpdateTime, "networkDetails", nd.toHashMap());
                }
                networkDetails.clear();
            }
        }
    }

    class LocalNetworkReceiver extends BaseReceiver{

        private final String logTag = LocalNetworkReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logError(new Throwable(), logTag, "");
            if(null == intent) {
                return;
            }
            onNetworkIntent(intent);
        }
    }

    private void onNetworkIntent(Intent intent) {
        // The state id, -1 when absent, is only logged.
        int newNetworkStateId = intent.getIntExtra("com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey", -1);
        DebugLog.logError(new Throwable(), "DCNS", intent.getAction() + ":" + Integer.toString(newNetworkStateId));
        // Only actions matching one of this instance's monitors trigger an immediate collect and
        // report.
        if (activeMonitor.getIntentActionForThisInstance().equals(intent.getAction()) ||
                specifiedMonitor.getIntentActionForThisInstance().equals(intent.getAction())) {
            collect();
            report();
        }
    }
    /**
     * Fires on location mode changes and runs the same collect-and-report cycle.
     */
    private final BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // on location settings changed
            collect();
            report();
        }
    };

    @Override
    public void start(Context ctx) {

        NetworkStateMonitorSettings settings = new NetworkStateMonitorSettings();
        settings.executeWalledGardenCheckWhenNetworkChanged = true;

        // Monitors and helpers are created once and reused across restarts, but listening restarts
        // on every start.
        if(activeMonitor == null) {
            // The settings object takes effect only on this first creation; later starts ignore
            // the new one.
            activeMonitor = new GDActiveNetworkStateMonitorImpl(settings);
        }

        // Specify network interfaces from which Network State Monitor shall receive state
        int[] networkInterfaces = new int[] {0, 1, 3, 4, 2};
        // Listen state of specified network interface.
        if(specifiedMonitor == null) {
            specifiedMonitor = new GDSpecifiedNetworkStateMonitorImpl();
        }
        specifiedMonitor.startListenToNetworkInterfaces(networkInterfaces);

        IntentFilter intentFilter = new IntentFilter();
        boolean filterAdded = false;
        String activeIntent = activeMonitor.getIntentActionForThisInstance();
        // An empty action string is left out of the filter; if both are empty, the local receiver
        // is not registered.
        if(activeIntent.length() > 0){
            intentFilter.addAction(activeIntent);
            filterAdded=true;
        }
        String specifiedIntent = specifiedMonitor.getIntentActionForThisInstance();
        if(specifiedIntent.length() > 0){
            intentFilter.addAction(specifiedIntent);
            filterAdded=true;
        }

        if(filterAdded){
            GDLocalBroadcastManager.getInstance().registerReceiver(receiver, intentFilter);
        }

        connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        TelephonyManager manager = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // These helpers keep the managers from the first start, though connectivityManager is
        // refreshed on every start.
        if (connectivityChecker == null) {
            connectivityChecker = new NetworkTypeResolver(connectivityManager);
        }
        if (networkDetailsProvider == null) {
            networkDetailsProvider = new NetworkDetailsCollector(ctx, connectivityManager, manager, wifiManager);
        }

        // Prevents a second registration of the same receiver across repeated start calls.
        if (!registered) {
            ctx.registerReceiver(networkStateReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
            registered = true;
        }
        // Runs last, once listeners and helpers are in place.
        super.start(ctx);
    }

    @Override
    public float getBatteryLevel() {
        return super.getBatteryLevel();
    }
}
