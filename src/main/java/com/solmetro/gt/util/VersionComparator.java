package com.solmetro.gt.util;

/**
 * Compares dotted version strings part by part as numbers ("2.10" is above "2.9"); a missing part
 * counts as 0. A part that is not a number throws NumberFormatException.
 */
public final class VersionComparator {

    private VersionComparator() {
    }

    public static int compareVersions(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        int count = Math.max(parts.length, otherParts.length);
        for (int i = 0; i < count; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return part < otherPart ? -1 : 1;
            }
        }
        return 0;
    }
}
