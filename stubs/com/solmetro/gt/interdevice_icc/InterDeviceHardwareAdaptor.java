// Stand-in for the wearable messaging runtime (the link between this device and its paired
// wearables). Loopback in this process: every node is a device; this device is a node of its own
// and addNode() pairs another. Code runs as the node of its thread (this device unless runOnNode
// says otherwise; threads inherit it; removeNode unpairs). A message goes to the listener of the node it is sent to
// (sendMessageToNode) or of every other node (sendMessage); status 1 = sent, 0 = no such node or
// no listener there.
package com.solmetro.gt.interdevice_icc;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InterDeviceHardwareAdaptor {

    /** Receives what other nodes send to this node. */
    public interface MessageListener {
        void onMessageReceived(String sourceNodeID, String path, Bundle bundle);

        void onMessageReceived(String sourceNodeID, String path, String url, String destination, String sender);
    }

    private static final class Node {
        final InterDeviceObject object;
        volatile MessageListener listener;

        Node(InterDeviceObject object) {
            this.object = object;
        }
    }

    private static final Map<String, Node> NODES = new ConcurrentHashMap<>();
    private static final Node THIS_DEVICE = addNodeInternal(Build.MODEL);
    private static final InheritableThreadLocal<Node> CURRENT = new InheritableThreadLocal<Node>() {
        @Override
        protected Node initialValue() {
            return THIS_DEVICE;
        }
    };

    private final Node mNode;
    private boolean mConnected;

    private InterDeviceHardwareAdaptor(Node node) {
        mNode = node;
    }

    public static InterDeviceHardwareAdaptor createInstance() {
        return new InterDeviceHardwareAdaptor(CURRENT.get());
    }

    /** Pairs another device with this one. */
    public static InterDeviceObject addNode(String name) {
        return addNodeInternal(name).object;
    }

    /** Unpairs a device added by addNode. */
    public static void removeNode(InterDeviceObject node) {
        NODES.remove(node.getAddress());
    }

    /** Runs code as the given node (and threads it starts, as theirs). */
    public static void runOnNode(InterDeviceObject node, Runnable code) {
        Node previous = CURRENT.get();
        CURRENT.set(NODES.get(node.getAddress()));
        try {
            code.run();
        } finally {
            CURRENT.set(previous);
        }
    }

    private static Node addNodeInternal(String name) {
        Node node = new Node(new InterDeviceObject(UUID.randomUUID().toString().replace("-", "").substring(0, 12), name));
        NODES.put(node.object.getAddress(), node);
        return node;
    }

    public int connect() {
        mConnected = true;
        return 1;
    }

    public void disconnect() {
        mConnected = false;
    }

    public InterDeviceObject getLocalNode() {
        return mNode.object;
    }

    public void setMessageListener(MessageListener listener) {
        mNode.listener = listener;
    }

    public int sendMessage(String path, Bundle bundle) {
        int status = 0;
        for (Node node : peers()) {
            status = Math.max(status, deliver(node, path, new Bundle(bundle)));
        }
        return status;
    }

    public int sendMessageToNode(String nodeID, String path, Bundle bundle) {
        Node node = NODES.get(nodeID);
        return node == null ? 0 : deliver(node, path, new Bundle(bundle));
    }

    public int sendMessage(String path, String url, String destination, String sender) {
        int status = 0;
        for (Node node : peers()) {
            status = Math.max(status, deliver(node, path, url, destination, sender));
        }
        return status;
    }

    public int sendMessageToNode(String nodeID, String path, String url, String destination, String sender) {
        Node node = NODES.get(nodeID);
        return node == null ? 0 : deliver(node, path, url, destination, sender);
    }

    private List<Node> peers() {
        List<Node> peers = new ArrayList<>();
        for (Node node : NODES.values()) {
            if (node != mNode) peers.add(node);
        }
        return peers;
    }

    private int deliver(Node node, String path, Bundle bundle) {
        MessageListener listener = node.listener;
        if (!mConnected || listener == null) return 0;
        listener.onMessageReceived(mNode.object.getAddress(), path, bundle);
        return 1;
    }

    private int deliver(Node node, String path, String url, String destination, String sender) {
        MessageListener listener = node.listener;
        if (!mConnected || listener == null) return 0;
        listener.onMessageReceived(mNode.object.getAddress(), path, url, destination, sender);
        return 1;
    }
}
