// Stand-in for the secure container runtime's result of a UI request to native code.
package com.solmetro.gd.ndkproxy.native2javabridges.utils;

public class UIDataResult {
}
