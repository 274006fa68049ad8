// Stand-in for the mail library's Message (AOSP-Email style com.android.email.mail.Message, here as
// a Part). Backed by a Jakarta Mail MimeMessage (an IMAP message of a folder, or a new one made by
// the folder for an append).
package com.android.email.mail;

import com.android.email.mail.internet.MimeMultipart;

import jakarta.activation.DataHandler;
import jakarta.mail.Flags;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Message implements Part {
    final MimeMessage message;
    String uid;
    private Body body;

    Message(MimeMessage message, String uid) {
        this.message = message;
        this.uid = uid;
    }

    /** The body of a Jakarta Mail part: a multipart, or the part's decoded bytes. */
    public static Body bodyOf(jakarta.mail.Part part) throws MessagingException {
        try {
            Object content = part.getContent();
            if (content instanceof jakarta.mail.Multipart) {
                return new MimeMultipart((jakarta.mail.Multipart) content);
            }
            InputStream in = part.getInputStream();
            final byte[] bytes = in.readAllBytes();
            in.close();
            return new Body() {
                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(bytes);
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(bytes);
                }
            };
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        try {
            message.setFlags(flag.toFlags(), set);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Flag[] getFlags() throws MessagingException {
        try {
            Flags flags = message.getFlags();
            List<Flag> result = new ArrayList<>();
            for (Flag flag : Flag.values()) {
                if (flag.isIn(flags)) {
                    result.add(flag);
                }
            }
            return result.toArray(new Flag[0]);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getMessageId() throws MessagingException {
        try {
            return message.getMessageID();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getUid() throws MessagingException {
        if (uid != null) {
            return uid;
        }
        try {
            if (message.getFolder() instanceof UIDFolder) {
                return String.valueOf(((UIDFolder) message.getFolder()).getUID(message));
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
        return null;
    }

    /** The sender address, as text. */
    public String getFrom() throws MessagingException {
        try {
            jakarta.mail.Address[] from = message.getFrom();
            return from == null || from.length == 0 ? null : from[0].toString();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getSubject() throws MessagingException {
        try {
            return message.getSubject();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public java.util.Date getSentDate() throws MessagingException {
        try {
            return message.getSentDate();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public void setBody(Body body) throws MessagingException {
        this.body = body;
        try {
            if (body instanceof Multipart) {
                message.setContent(((Multipart) body).getJakartaMultipart());
            } else {
                message.setDataHandler(new DataHandler(new ByteArrayDataSource(body.getInputStream(), getContentType())));
            }
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public String[] getHeader(String name) throws MessagingException {
        try {
            return message.getHeader(name);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public Body getBody() throws MessagingException {
        if (body == null) {
            body = bodyOf(message);
        }
        return body;
    }

    @Override
    public String getContentType() throws MessagingException {
        try {
            return message.getContentType();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public void addHeader(String name, String value) throws MessagingException {
        try {
            message.addHeader(name, value);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }
}
