// Stand-in for the mail library's Folder (AOSP-Email style com.android.email.mail.Folder) and its
// OpenMode: appendMessages also sets the given flags, delete flags the messages deleted and
// expunges. Backed by a Jakarta Mail (Angus IMAP) folder.
package com.android.email.mail;

import jakarta.mail.Flags;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a Jakarta Mail folder behind the mail library's Folder calls, rethrowing Jakarta's
 * MessagingException as the library's own; the listener and callbacks arguments are never used.
 */
public class Folder {
    public enum OpenMode {
        READ_WRITE, READ_ONLY
    }

    private final Store store;
    final jakarta.mail.Folder folder;

    Folder(Store store, jakarta.mail.Folder folder) {
        this.store = store;
        this.folder = folder;
    }

    public void open(OpenMode mode, Object callbacks) throws MessagingException {
        try {
            if (!folder.isOpen()) {
                folder.open(mode == OpenMode.READ_ONLY ? jakarta.mail.Folder.READ_ONLY : jakarta.mail.Folder.READ_WRITE);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message getMessage(String uid) throws MessagingException {
        try {
            jakarta.mail.Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid));
            return message == null ? null : new Message((MimeMessage) message, uid);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message[] getMessages(Object listener) throws MessagingException {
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

    public void fetch(Message[] messages, FetchProfile profile, Object listener) throws MessagingException {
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
            // BODY_SANE loads the whole body here, the same as BODY, whereas AOSP Email's IMAP
            // folder fetches only a size-limited part of the body for BODY_SANE.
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

    public void expunge() throws MessagingException {
        try {
            folder.expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void copyMessages(Message[] messages, Folder destination, Object callbacks) throws MessagingException {
        try {
            folder.copyMessages(jakartaMessages(messages), destination.folder);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Message createMessage(String uid) {
        return new Message(new MimeMessage(store.session), uid);
    }

    public void appendMessages(Message[] messages, Flag[] flags) throws MessagingException {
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

    public void delete(List<Message> messages, Object callbacks) throws MessagingException {
        try {
            folder.setFlags(jakartaMessages(messages.toArray(new Message[0])), new Flags(Flags.Flag.DELETED), true);
            folder.expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getName() {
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
