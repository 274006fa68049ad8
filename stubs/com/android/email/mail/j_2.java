// Stand-in for the mail library's Folder (AOSP-Email style com.android.email.mail.Folder):
// B = open, o = getMessage(uid), n = fetch, r = getMessages, m = expunge, h = copyMessages,
// j = createMessage, d = appendMessages (with flags), b = delete (flag and expunge), v = getName;
// e_2 is the OpenMode. Backed by a Jakarta Mail (Angus IMAP) folder.
package com.android.email.mail;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public enum e_2 {
        READ_WRITE, READ_ONLY
    }

    private final t_2 store;
    final Folder folder;

    j_2(t_2 store, Folder folder) {
        this.store = store;
        this.folder = folder;
    }

    public void B(e_2 mode, Object callbacks) throws MessagingException {
        try {
            if (!folder.isOpen()) {
                folder.open(mode == e_2.READ_ONLY ? Folder.READ_ONLY : Folder.READ_WRITE);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message o(String uid) throws MessagingException {
        try {
            jakarta.mail.Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid));
            return message == null ? null : new Message((MimeMessage) message, uid);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message[] r(Object listener) throws MessagingException {
        try {
            jakarta.mail.Message[] messages = folder.getMessages();
            Message[] result = new Message[messages.length];
            for (int i = 0; i < messages.length; i++) {
                result[i] = new Message((MimeMessage) messages[i], null);
            }
            return result;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void n(Message[] messages, FetchProfile profile, Object listener) throws MessagingException {
        jakarta.mail.FetchProfile fp = new jakarta.mail.FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        for (FetchProfile.Item item : profile) {
            if (item == FetchProfile.Item.ENVELOPE) {
                fp.add(jakarta.mail.FetchProfile.Item.ENVELOPE);
            } else if (item == FetchProfile.Item.FLAGS) {
                fp.add(jakarta.mail.FetchProfile.Item.FLAGS);
            } else if (item == FetchProfile.Item.STRUCTURE) {
                fp.add(jakarta.mail.FetchProfile.Item.CONTENT_INFO);
            }
        }
        List<jakarta.mail.Message> wanted = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                wanted.add(message.message);
            }
        }
        try {
            folder.fetch(wanted.toArray(new jakarta.mail.Message[0]), fp);
            // The uid is kept with the message, so it can still be read once the folder is closed.
            for (Message message : messages) {
                if (message != null && message.uid == null) {
                    message.uid = String.valueOf(((UIDFolder) folder).getUID(message.message));
                }
            }
            if (profile.contains(FetchProfile.Item.BODY) || profile.contains(FetchProfile.Item.BODY_SANE)) {
                for (Message message : messages) {
                    if (message != null) {
                        message.getBody();
                    }
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void m() throws MessagingException {
        try {
            folder.expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void h(Message[] messages, j_2 destination, Object callbacks) throws MessagingException {
        try {
            folder.copyMessages(jakartaMessages(messages), destination.folder);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message j(String uid) {
        return new Message(new MimeMessage(store.session), uid);
    }

    public void d(Message[] messages, Flag[] flags) throws MessagingException {
        try {
            for (Message message : messages) {
                for (Flag flag : flags) {
                    message.message.setFlags(flag.toFlags(), true);
                }
                message.message.saveChanges();
            }
            folder.appendMessages(jakartaMessages(messages));
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void b(List<Message> messages, Object callbacks) throws MessagingException {
        try {
            folder.setFlags(jakartaMessages(messages.toArray(new Message[0])), new Flags(Flags.Flag.DELETED), true);
            folder.expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String v() {
        return folder.getName();
    }

    private static jakarta.mail.Message[] jakartaMessages(Message[] messages) {
        jakarta.mail.Message[] result = new jakarta.mail.Message[messages.length];
        for (int i = 0; i < messages.length; i++) {
            result[i] = messages[i].message;
        }
        return result;
    }
}
