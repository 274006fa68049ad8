package com.solmetro.gt.util;

import java.io.ByteArrayOutputStream;

/** A growable byte buffer that callees fill (certificates, keys, data packages). */
public class ByteArrayBuffer extends ByteArrayOutputStream {

    public ByteArrayBuffer(int capacity) {
        super(capacity);
    }
}
