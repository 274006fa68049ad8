/*
 * Contract for sources that add package names into a caller-supplied set.
 */
package com.solmetro.launcher.items;

import java.util.Set;

public interface PackageSource {

    public void collectPackages(Set packageSet);
}
