// Stand-in for the secure container runtime's native string table. This copy hides nothing
// behind it: the stand-in returns the key it is given.
package com.solmetro.gd.ndkproxy;

public final class GDLangInterface {
    private GDLangInterface() {}

    public static String lookup(String key) {
        return key;
    }
}
