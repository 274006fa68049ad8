/*
 * Runs one link between two container apps on this device over a loopback TCP socket, with a
 * daemon thread for each side. createServer or connect starts that thread, which opens the socket
 * through attach and swaps certificates as length-prefixed byte blocks, client first. The thread
 * then asks the manager to approve the peer's certificate, marks the link up, and runs readLoop
 * until the stream fails. send waits on linkMonitor while the link is connecting, then writes one
 * frame under sendLock: the JSON bytes, a file count, and each file's name, length and bytes.
 * Failures before the link is up go to onConnectionError; a link that ends later goes to
 * IccManager.onClosing.
 */
package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTLog;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A local socket link between two container apps on this device. The server side listens on a
 * loopback port sent to the peer in its CON_RESP; the client connects to it. On connecting the
 * client presents its certificate and the server answers with its own, and the manager checks
 * each against the one exchanged over the side channel. Then either side sends messages: a JSON
 * text followed by its attachment files (name, size, bytes); received files are written to the
 * app's ICC inbox and named in getAttachments() while the message is handled.
 */
public class IccConnection {
    private static final String TAG = "IccConnection";
    /**
     * The smallest gap between connection attempts allowed by checkAndSetConnectionTimestamp.
     */
    private static final long MIN_RECONNECT_INTERVAL_MS = 1000;
    /**
     * Buffer size in bytes used by copy for attachment data.
     */
    private static final int CHUNK = 8192;

    private final String peerId;
    private final IccManager manager;
    /**
     * Volatile because createServer, connect and setClientState write it, while the link threads
     * read it.
     */
    private volatile boolean isClient;

    /**
     * Written to the server by the client right after connecting; serverCert is the server's
     * answer, and a null certificate is sent as an empty block.
     */
    public byte[] clientCert;
    public byte[] serverCert;
    public String lastSentRequestID;

    private String serviceBundleId;
    private String peerPkg;
    private String peerAct;
    private boolean enterpriseUserMatch;
    private long lastConnectionAttempt;

    private ServerSocket serverSocket;
    private volatile Socket socket;
    private DataOutputStream output;
    /**
     * True only after the manager has accepted the peer's certificate; close resets it.
     */
    private volatile boolean handshakeDone;
    /**
     * True from createServer or connect until linkUp runs; awaitLink only waits while this is set.
     */
    private volatile boolean connecting;
    private final Object linkMonitor = new Object();
    private volatile boolean closed;
    /**
     * Lets one send write at a time; the tryLock with WAIT_TIMEOUT_MS bounds how long a second
     * send waits.
     */
    private final ReentrantLock sendLock = new ReentrantLock();
    /**
     * Holds the received file paths only while onReceiveMessage runs, and is null at other times.
     */
    private volatile String[] attachments;

    public IccConnection(String peerId, IccManager manager, boolean isClient) {
        this.peerId = peerId;
        this.manager = manager;
        this.isClient = isClient;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getPeerPkg() {
        return peerPkg;
    }

    public String getPeerAct() {
        return peerAct;
    }

    public String getServiceBundleId() {
        return serviceBundleId;
    }

    /** The peer's address as the listeners know it. */
    public String getApplicationName() {
        // Until setReplyData gives a non-null bundle ID, the peer ID is returned.
        return serviceBundleId != null ? serviceBundleId : peerId;
    }

    public void setReplyData(String serviceBundleId, String peerPkg, String peerAct) {
        this.serviceBundleId = serviceBundleId;
        this.peerPkg = peerPkg;
        this.peerAct = peerAct;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setClientState(boolean isClient) {
        this.isClient = isClient;
    }

    public boolean isThisTheClient() {
        return isClient;
    }

    public void setEnterpriseUserMatch(Boolean match) {
        // A null value counts as no match.
        enterpriseUserMatch = match != null && match;
    }

    public boolean isEnterpriseUserMatch() {
        return enterpriseUserMatch;
    }

    /** False when the last attempt was less than a second ago; the attempt time is then kept. */
    public synchronized boolean checkAndSetConnectionTimestamp() {
        long now = System.currentTimeMillis();
        // A stored time of zero means no attempt yet. For example, attempts at 10000 and 10400 ms:
        // the second returns false and the stored time stays 10000, so a third attempt at 11000 is
        // allowed.
        if (lastConnectionAttempt != 0 && now - lastConnectionAttempt < MIN_RECONNECT_INTERVAL_MS) {
            return false;
        }
        lastConnectionAttempt = now;
        return true;
    }

    public boolean isSocketConnected() {
        Socket s = socket;
        // A connected socket alone is not enough; handshakeDone must also be set, so a socket
        // still swapping certificates counts as not connected.
        return handshakeDone && s != null && s.isConnected() && !s.isClosed();
    }

    public boolean isClosed() {
        return closed;
    }

    public int getPort() {
        ServerSocket ss = serverSocket;
        // Returns 0 before createServer and after close.
        return ss == null ? 0 : ss.getLocalPort();
    }

    /** Listens on a free loopback port and accepts one client. */
    public synchronized boolean createServer() {
        // Resetting closed lets a connection that was closed be set up again.
        isClient = false;
        closed = false;
        connecting = true;
        try {
            // The previous listener is closed first so that only one server socket listens for
            // this connection.
            if (serverSocket != null) {
                serverSocket.close();
            }
            // Port 0 lets the system pick a free port; the backlog is 1, and binding to loopback
            // means only connections from this device reach it.
            serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            GTLog.DBGPRINTF(12, TAG, "createServer(): " + e + "\n");
            return false;
        }
        // Captured so the thread keeps working on this listener even if a later createServer or
        // close replaces the field.
        final ServerSocket listening = serverSocket;
        startThread("IccServer-" + peerId, new Runnable() {
            @Override
            public void run() {
                try {
                    Socket accepted = listening.accept();
                    // Only one client is taken; closing the listener stops further connections on
                    // the port.
                    listening.close();
                    DataInputStream in = attach(accepted);
                    byte[] presented = readBytes(in);
                    // The server reads the client's certificate before writing its own, the mirror
                    // of connect, which writes first; if both sides read first, each would block
                    // waiting for the other.
                    writeBytes(serverCert);
                    // The manager judges the client's certificate; a refusal closes the link.
                    if (manager.onServerConnected(IccConnection.this, presented)) {
                        linkUp(true);
                        readLoop(in);
                    } else {
                        close();
                    }
                } catch (IOException e) {
                    boolean current;
                    synchronized (IccConnection.this) {
                        // A failure from a listener that a later createServer or close has
                        // replaced is not reported; only the current listener's failure reaches
                        // connectionFailed.
                        current = listening == serverSocket;
                    }
                    if (current) {
                        connectionFailed("server: " + e.getMessage());
                    }
                }
            }
        });
        return true;
    }

    /** Connects in the background to the peer's port; false only when no attempt could start. */
    public synchronized boolean connect(final int port) {
        // Returns before the socket opens; the outcome arrives through the manager callbacks.
        isClient = true;
        closed = false;
        connecting = true;
        startThread("IccClient-" + peerId, new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = attach(new Socket(InetAddress.getLoopbackAddress(), port));
                    writeBytes(clientCert);
                    byte[] presented = readBytes(in);
                    // On this side the manager judges the server's certificate.
                    if (manager.onClientConnected(IccConnection.this, presented)) {
                        linkUp(true);
                        readLoop(in);
                    } else {
                        close();
                    }
                } catch (IOException e) {
                    // Covers a refused connection as well as a certificate swap that broke off.
                    connectionFailed("client: " + e.getMessage());
                }
            }
        });
        return true;
    }

    private void linkUp(boolean up) {
        synchronized (linkMonitor) {
            // notifyAll wakes senders waiting in awaitLink, whether the link came up or was
            // closed.
            handshakeDone = up;
            connecting = false;
            linkMonitor.notifyAll();
        }
    }

    /** While the link is being set up, waits for it (20 s at most). */
    private void awaitLink() {
        synchronized (linkMonitor) {
            long end = System.currentTimeMillis() + IccManager.WAIT_TIMEOUT_MS;
            long left;
            // Returns at once when no setup is in progress or the link is already up; a send right
            // after connect waits for linkUp or the timeout, and send then checks the link itself.
            while (connecting && !handshakeDone && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    linkMonitor.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Sends one message and its attachments, once a link being set up is up. 0 sent, 503 another
     * send held the link for over 20 s, 500 not connected or the write failed.
     */
    public int send(JSONObject message, String[] attachmentPaths) {
        awaitLink();
        // Also catches a wait that timed out or was interrupted.
        if (!isSocketConnected()) {
            return 500;
        }
        try {
            if (!sendLock.tryLock(IccManager.WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return 503;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 500;
        }
        try {
            // Null entries are skipped, so the count in the frame is the number of non-null paths.
            List<File> files = new ArrayList<File>();
            if (attachmentPaths != null) {
                for (String path : attachmentPaths) {
                    if (path != null) {
                        files.add(new File(path));
                    }
                }
            }
            List<InputStream> streams = new ArrayList<InputStream>();
            try {
                // Every file is opened before any byte is written, so a missing file fails the
                // send without putting a partial frame on the link.
                for (File file : files) {
                    streams.add(new FileInputStream(file));
                }
                // Holding this object's monitor keeps close() and attach() from swapping socket or
                // output in the middle of a frame.
                synchronized (this) {
                    writeBytes(message.toString().getBytes("UTF-8"));
                    output.writeInt(files.size());
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        // The length is read before copying; if the file yields fewer bytes, copy
                        // throws and the send returns 500.
                        long length = file.length();
                        output.writeUTF(file.getName());
                        output.writeLong(length);
                        copy(streams.get(i), output, length);
                    }
                    output.flush();
                }
            } finally {
                // The streams are closed whether or not the write succeeded.
                for (InputStream in : streams) {
                    in.close();
                }
            }
        } catch (IOException e) {
            GTLog.DBGPRINTF(12, TAG, "send(): " + e + "\n");
            return 500;
        } finally {
            sendLock.unlock();
        }
        // Called only after a full write and outside the lock, with the caller's paths array as
        // passed, nulls included.
        manager.onMessageSent(isClient, getApplicationName(), attachmentPaths, message.optString(IccJsonCommandProcessor.REQUEST_ID, null));
        return 0;
    }

    public synchronized void close() {
        // Setting closed first makes a link thread that fails because of this close stay quiet,
        // with no error report and no onClosing call.
        closed = true;
        linkUp(false);
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            GTLog.DBGPRINTF(13, TAG, "close(): " + e + "\n");
        }
        // Clearing the fields makes getPort return 0 and isSocketConnected return false.
        serverSocket = null;
        socket = null;
    }

    private synchronized DataInputStream attach(Socket s) throws IOException {
        socket = s;
        // send and writeBytes write through this stream, so it must be set before the certificate
        // swap.
        output = new DataOutputStream(s.getOutputStream());
        return new DataInputStream(s.getInputStream());
    }

    private void readLoop(DataInputStream in) {
        try {
            while (true) {
                // Reads mirror send: a length-prefixed UTF-8 JSON block, an int file count, then
                // for each file a writeUTF name, a long size and the bytes.
                String text = new String(readBytes(in), "UTF-8");
                JSONObject json = new JSONObject(text);
                String requestId = json.optString(IccJsonCommandProcessor.REQUEST_ID, null);
                int count = in.readInt();
                String[] received = null;
                if (count > 0) {
                    // The manager is told the file count before any file data is read.
                    manager.onReceivingAttachments(this, count, isClient, requestId);
                    received = new String[count];
                    File inbox = new File(GTBaseContext.getInstance().getApplicationContext().getFilesDir(), "icc_inbox");
                    inbox.mkdirs();
                    for (int i = 0; i < count; i++) {
                        // Only the last path element of the sent name is kept, so "a/b.txt" lands
                        // in the inbox as b.txt, and a later file with the same name overwrites
                        // it.
                        File file = new File(inbox, new File(in.readUTF()).getName());
                        long size = in.readLong();
                        manager.onReceivingAttachmentFile(this, file.getAbsolutePath(), size, isClient, requestId);
                        OutputStream out = new FileOutputStream(file);
                        try {
                            copy(in, out, size);
                        } finally {
                            out.close();
                        }
                        received[i] = file.getAbsolutePath();
                    }
                }
                // getAttachments sees the files only during onReceiveMessage; this single loop
                // thread handles messages one at a time.
                attachments = received;
                manager.onReceiveMessage(this, text);
                attachments = null;
            }
        } catch (IOException | org.json.JSONException e) {
            // An end caused by close() itself is quiet; any other read failure, including bad
            // JSON, closes the link and calls onClosing.
            if (!closed) {
                GTLog.DBGPRINTF(14, TAG, "link to " + peerId + " ended: " + e + "\n");
                close();
                IccManager.onClosing(this);
            }
        }
    }

    private void connectionFailed(String message) {
        // Only the first failure is reported, because close sets closed.
        if (!closed) {
            close();
            manager.onConnectionError(this, isClient, message);
        }
    }

    private void writeBytes(byte[] bytes) throws IOException {
        // Null is written as an empty block, so the peer's readBytes still reads length 0.
        byte[] data = bytes == null ? new byte[0] : bytes;
        output.writeInt(data.length);
        output.write(data);
        output.flush();
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        // A negative length would make the array allocation fail, so it ends the link as an
        // IOException instead.
        if (length < 0) {
            throw new IOException("bad length " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long left = size;
        while (left > 0) {
            // Reads at most the bytes still owed, leaving the next field in the stream for the
            // caller; for example, a size of 20000 is read as 8192, 8192 and then 3616 bytes.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new IOException("attachment ended early");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    private static void startThread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        // As daemon threads, blocked link threads do not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
