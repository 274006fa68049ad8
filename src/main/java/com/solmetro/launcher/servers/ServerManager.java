/*
 * Singleton that picks a server endpoint for each service type. For every service it keeps a queue
 * of endpoints fetched through GDServiceUtils, in ascending priority order with equal priorities
 * shuffled, and a chosen endpoint held in ServerStore. resolveServer fetches the queue when it is
 * absent or empty and returns the stored endpoint while it is unexpired; otherwise it returns the
 * first queued endpoint not attempted within the timeout. replaceServer drops the stored choice
 * and marks the failed endpoint as attempted, so the next selection moves on. Config and policy
 * update events refetch every known service and drop a stored endpoint whose URL is no longer
 * listed.
 */
package com.solmetro.launcher.servers;

import com.solmetro.gd.GDAppServer;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.GDServiceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.StringChecks;
import com.solmetro.launcher.utils.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class ServerManager {

    /**
     * An endpoint becomes eligible again one hour after an attempt, or after one minute when it is
     * the only server for the service.
     */
    private static final long defaultTimeoutMillis = TimeUnit.MINUTES.toMillis(60);
    private static final long singleServerTimeoutMillis = TimeUnit.MINUTES.toMillis(1);

    private final Map serverQueues = new ConcurrentHashMap();
    private final ServerStore store = new ServerStore();

    /**
     * Any event from the two subscribed names triggers a full refresh; the event's contents are
     * not read.
     */
    private final EventBus.Listener configUpdateListener = (Object o) -> { this.handleEvent((EventBus.Event) o);};

    private ServerManager() {
        EventBus.add(this.configUpdateListener, EventBus.Event.class, "gd_config_update");
        EventBus.add(this.configUpdateListener, EventBus.Event.class, "gd_policy_update");
    }

    private void handleEvent(EventBus.Event event) {
        refreshAll();
    }

    // private ctor. Singleton class, can be accessed only through getInstance().
    private static abstract class ServerManagerHolder {
        private static final ServerManager instance = new ServerManager();
    }

    public static ServerManager getInstance() {
        return ServerManagerHolder.instance;
    }

    // simple utilities, to access server endpoints who are eligible for requests, public

    public static ServerEndpoint getServer(String serviceType) {
        return getInstance().resolveServer(serviceType);
    }

    public static boolean tryReplaceServer(String service, ServerEndpoint server) {
        return getInstance().replaceServer(service, server);
    }

    public static void setServer(String serviceType, ServerEndpoint server) {
        getInstance().storeServer(serviceType, server);
    }

    /**
     * The stored choice wins over the queue; selectServer may return null when every endpoint was
     * tried too recently.
     */
    private ServerEndpoint resolveServer(String serviceType) {
        refreshIfEmpty(serviceType);
        // return cached server, if still valid
        ServerEndpoint storedServer = store.get(serviceType);
        if (storedServer != null) {
            return storedServer;
        }
        // pick a new server
        return selectServer(getQueue(serviceType));
    }

    /**
     * Returns whether another endpoint is currently eligible, but does not store it. The timestamp
     * is set on the passed object, so it only affects selection when that object is the instance
     * held in the queue.
     */
    private boolean replaceServer(String serviceType, ServerEndpoint server) {
        store.remove(serviceType);
        markAttempted(server);
        return selectServer(getQueue(serviceType)) != null;
    }

    private void storeServer(String serviceType, ServerEndpoint server) {
        store.put(serviceType, server);
    }

    //help methods
    private void refreshIfEmpty(String serviceType) {
        // Null when this service has never been fetched.
        Queue localQueue = getQueue(serviceType);
        if (localQueue == null || localQueue.isEmpty()) {
            refreshServers(serviceType);
        }
    }

    /**
     * Refreshes only services fetched before; the ConcurrentHashMap key view tolerates put calls
     * during this loop.
     */
    private void refreshAll() {
        for (String serviceType : (Set<String>) serverQueues.keySet()) {
            refreshServers(serviceType);
        }
    }

    private Queue getQueue(String serviceType) {
        return ((Queue) serverQueues.get(serviceType));
    }

    /**
     * Replaces the whole queue with new endpoint objects whose timestamps are 0, so earlier
     * attempt marks no longer count.
     */
    private void refreshServers(String serviceType) {
        Queue servers = fetchServers(serviceType);
        serverQueues.put(serviceType, servers);
        Logger.info(ServerManager.class, "LAUNCHER_LIB", "App server list for service:" + serviceType);
        if (!servers.isEmpty()) {
            for (ServerEndpoint next : (Queue<ServerEndpoint>) servers) {
                String isoUrl = next.getUrl();
                Logger.info(ServerManager.class, "LAUNCHER_LIB", "server:" + isoUrl + " available for providing service:" + serviceType);
            }
        } else {
            Logger.info(ServerManager.class, "LAUNCHER_LIB", "No server available for providing service:" + serviceType);
        }

        clearStaleServer(serviceType, servers);
    }

    // checks if already-set server endpoint is still in the list
    private void clearStaleServer(String serviceType, Queue servers) {

        ServerEndpoint serverEndpoint = store.get(serviceType);
        if (serverEndpoint != null) {
            Iterator it = servers.iterator();
            boolean endpointFound = false;
            while (it.hasNext()) {
                // check if stored endpoint exists in the list from the server
                ServerEndpoint server = (ServerEndpoint)it.next();
                String serverUrl = server.getUrl();
                if (serverUrl.equals(serverEndpoint.getUrl())) {
                    endpointFound = true;
                    break;
                }
            }
            if (!endpointFound) {
                // remove stored endpoint, not available anymore
                store.remove(serviceType);
            }
        }
    }

    /**
     * For example, with one server tried 90 seconds ago the 60000 ms limit applies and it is
     * returned; with two servers both tried 90 seconds ago, neither passes the one-hour limit and
     * the result is null.
     */
    private ServerEndpoint selectServer(Queue<ServerEndpoint> servers) {
        long timeoutLimit = servers.size() == 1 ? singleServerTimeoutMillis : defaultTimeoutMillis;
        for (ServerEndpoint server : servers) {
            if (isStale(server, timeoutLimit)) {
                return server;
            }       
        }
        return null;
    }

    private boolean isStale(ServerEndpoint server, long timeoutLimit){
        if (server.getTimestamp() == 0) {// never attempted
            return true;
        }
        if( (System.currentTimeMillis() - server.getTimestamp()) > timeoutLimit){
            return true;
        }
        return false;
    }

    private void markAttempted(ServerEndpoint server) {
        server.setTimestamp(System.currentTimeMillis());
    }

    private Queue fetchServers(String serviceType) {
        List<ServerEndpoint> serverList  = CollectionUtils.mapList(GDServiceUtils.getServerClusters(serviceType), new CollectionUtils.ItemMapper<GDAppServer, ServerEndpoint>() {
            @Override
            public ServerEndpoint map(GDAppServer serverElement) {
                return toEndpoint(serverElement);
            }

            public ServerEndpoint toEndpoint(GDAppServer gdAppServer) {
                // convert into ServerEndpoint
                String url = (StringChecks.isHttpUrl(gdAppServer.server)) ? gdAppServer.server : "https://" + gdAppServer.server;
                url = url + ':' + gdAppServer.port;
                return new ServerEndpoint(url, gdAppServer.priority);
            }
        });

        // Collections.sort is stable, so after the shuffle, endpoints of equal priority stay in
        // random order while lower priority values come first.
        Collections.shuffle(serverList);
        Collections.sort(serverList, new Comparator<ServerEndpoint>() {
            @Override
            public int compare(ServerEndpoint o1, ServerEndpoint o2) {
                return (o1.getPriority() - o2.getPriority());
            }
        });

        return new ConcurrentLinkedQueue<ServerEndpoint>(serverList);
    }
}
