// Stand-in for the mail library's Store (AOSP-Email style com.android.email.mail.Store). Backed by
// a Jakarta Mail (Angus IMAP) store that connects on first use; a folder asked for twice is the
// same (kept open) folder.
package com.android.email.mail;

import jakarta.mail.Session;

import java.util.HashMap;
import java.util.Map;

public class Store {
    final Session session;
    private final jakarta.mail.Store store;
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final Map<String, Folder> folders = new HashMap<>();

    protected Store(Session session, jakarta.mail.Store store, String host, int port, String user, String password) {
        this.session = session;
        this.store = store;
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    private void connect() throws jakarta.mail.MessagingException {
        if (!store.isConnected()) {
            store.connect(host, port, user, password);
        }
    }

    public synchronized Folder getFolder(String name) throws MessagingException {
        try {
            connect();
            Folder folder = folders.get(name);
            if (folder == null) {
                folder = new Folder(this, store.getFolder(name));
                folders.put(name, folder);
            }
            return folder;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public synchronized Folder[] listFolders() throws MessagingException {
        try {
            connect();
            jakarta.mail.Folder[] list = store.getDefaultFolder().list("*");
            Folder[] result = new Folder[list.length];
            for (int i = 0; i < list.length; i++) {
                result[i] = new Folder(this, list[i]);
            }
            return result;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public synchronized void close() throws MessagingException {
        try {
            for (Folder folder : folders.values()) {
                if (folder.folder.isOpen()) {
                    folder.folder.close(false);
                }
            }
            folders.clear();
            store.close();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }
}
