package com.solmetro.gt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * An ObjectInputStream that reads only objects of the classes it is given; any other class in the
 * stream is refused with InvalidClassException.
 */
public class FilteredObjectInputStream extends ObjectInputStream {
    private final Set<String> allowed = new HashSet<String>();

    public FilteredObjectInputStream(InputStream in, Class<?>... allowedClasses) throws IOException {
        super(in);
        for (Class<?> cls : Arrays.asList(allowedClasses)) {
            allowed.add(cls.getName());
        }
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!allowed.contains(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "class not allowed in ICC data");
        }
        return super.resolveClass(desc);
    }
}
