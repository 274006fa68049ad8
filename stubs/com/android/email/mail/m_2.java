// Stand-in for the mail library's Message (AOSP-Email style com.android.email.mail.Message, here as
// a Part): z = setFlag, k = getHeader, j = getBody, b = setBody, m = getFlags, q = getMessageId,
// w = getUid, g = getContentType, addHeader. Backed by a Jakarta Mail MimeMessage (an IMAP message
// of a folder, or a new one made by the folder for an append).
package com.android.email.mail;

import com.android.email.mail.internet.e_2;

import jakarta.activation.DataHandler;
import jakarta.mail.Flags;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class m_2 implements d_2 {
    final MimeMessage message;
    String uid;
    private c_2 body;

    m_2(MimeMessage message, String uid) {
        this.message = message;
        this.uid = uid;
    }

    /** The body of a Jakarta Mail part: a multipart, or the part's decoded bytes. */
    public static c_2 bodyOf(Part part) throws o_2 {
        try {
            Object content = part.getContent();
            if (content instanceof Multipart) {
                return new e_2((Multipart) content);
            }
            InputStream in = part.getInputStream();
            final byte[] bytes = in.readAllBytes();
            in.close();
            return new c_2() {
                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(bytes);
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(bytes);
                }
            };
        } catch (MessagingException | IOException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public void z(Flag flag, boolean set) throws o_2 {
        try {
            message.setFlags(flag.toFlags(), set);
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public Flag[] m() throws o_2 {
        try {
            Flags flags = message.getFlags();
            List<Flag> result = new ArrayList<>();
            for (Flag flag : Flag.values()) {
                if (flag.isIn(flags)) {
                    result.add(flag);
                }
            }
            return result.toArray(new Flag[0]);
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public String q() throws o_2 {
        try {
            return message.getMessageID();
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public String w() throws o_2 {
        if (uid != null) {
            return uid;
        }
        try {
            if (message.getFolder() instanceof UIDFolder) {
                return String.valueOf(((UIDFolder) message.getFolder()).getUID(message));
            }
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
        return null;
    }

    /** The sender address, as text. */
    public String getFrom() throws o_2 {
        try {
            jakarta.mail.Address[] from = message.getFrom();
            return from == null || from.length == 0 ? null : from[0].toString();
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public String getSubject() throws o_2 {
        try {
            return message.getSubject();
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public java.util.Date getSentDate() throws o_2 {
        try {
            return message.getSentDate();
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    public void b(c_2 body) throws o_2 {
        this.body = body;
        try {
            if (body instanceof p_2) {
                message.setContent(((p_2) body).getJakartaMultipart());
            } else {
                message.setDataHandler(new DataHandler(new ByteArrayDataSource(body.getInputStream(), g())));
            }
        } catch (MessagingException | IOException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    @Override
    public String[] k(String name) throws o_2 {
        try {
            return message.getHeader(name);
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    @Override
    public c_2 j() throws o_2 {
        if (body == null) {
            body = bodyOf(message);
        }
        return body;
    }

    @Override
    public String g() throws o_2 {
        try {
            return message.getContentType();
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }

    @Override
    public void addHeader(String name, String value) throws o_2 {
        try {
            message.addHeader(name, value);
        } catch (MessagingException e) {
            throw new o_2(e.getMessage(), e);
        }
    }
}
