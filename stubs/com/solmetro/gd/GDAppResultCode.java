// Stand-in for the secure container runtime's lock reasons (extra of the LOCKED notice).
package com.solmetro.gd;

public enum GDAppResultCode {
    GDErrorBlocked
}
