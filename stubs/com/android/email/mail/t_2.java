// Stand-in for the mail library's Store (AOSP-Email style com.android.email.mail.Store):
// e = getFolder, f = listFolders, a = close. Backed by a Jakarta Mail (Angus IMAP) store that
// connects on first use; a folder asked for twice is the same (kept open) folder.
package com.android.email.mail;

import jakarta.mail.Folder;
import jakarta.mail.Session;
import jakarta.mail.Store;

import java.util.HashMap;
import java.util.Map;

public class t_2 {
    final Session session;
    private final Store store;
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final Map<String, j_2> folders = new HashMap<>();

    protected t_2(Session session, Store store, String host, int port, String user, String password) {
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

    public synchronized j_2 e(String name) throws MessagingException {
        try {
            connect();
            j_2 folder = folders.get(name);
            if (folder == null) {
                folder = new j_2(this, store.getFolder(name));
                folders.put(name, folder);
            }
            return folder;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public synchronized j_2[] f() throws MessagingException {
        try {
            connect();
            Folder[] list = store.getDefaultFolder().list("*");
            j_2[] result = new j_2[list.length];
            for (int i = 0; i < list.length; i++) {
                result[i] = new j_2(this, list[i]);
            }
            return result;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public synchronized void a() throws MessagingException {
        try {
            for (j_2 folder : folders.values()) {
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
