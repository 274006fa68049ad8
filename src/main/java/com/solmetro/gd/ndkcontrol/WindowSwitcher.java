/*
 * Runs the inherited native window-control operations (setup, two window switches, teardown) while
 * holding NativeExecutionHandler.nativeLockApi, the monitor DeviceInfoInitializer also uses.
 * Errors are logged under the tag "DCDI", and only a GDError from initNdk propagates.
 */
package com.solmetro.gd.ndkcontrol;

import com.solmetro.gd.error.GDError;
import com.solmetro.gd.ndkproxy.NativeExecutionHandler;
import com.solmetro.gd.ndkproxy.util.WindowControl;
import com.solmetro.gd.util.DebugLog;

public class WindowSwitcher extends WindowControl {
	public void initNdk() {
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				ndkInit();
			}
		} catch (GDError e) {
			DebugLog.logException("DCDI", "", e);
			throw e;
		} catch (Throwable e) {
			DebugLog.logException("DCDI", "", e);
		}
	}
	public boolean switchToWindow2() {
		DebugLog.logError(new Throwable(), "DCDI", "");
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				DebugLog.logError(new Throwable(), "DCDI", "");
				// The monitor is released as the return leaves the block; false also comes back on
				// any Exception, so it does not tell a refused switch from a failed one.
				return WindowControl.switchWindow2();
			}
		} catch (Exception e) {
			DebugLog.logException("DCDI", "", e);
			return false;
		}
	}
	public void finishNdk() {
		DebugLog.logError(new Throwable(), "DCDI", "");
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				finishNative();
			}
		} catch (Exception e) {
			DebugLog.logException("DCDI", "", e);
		}
	}

	public boolean switchToWindow1() {
		DebugLog.logError(new Throwable(), "DCDI", "");
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				DebugLog.logError(new Throwable(), "DCDI", "");
				return WindowControl.switchWindow1();
			}
		} catch (Exception e) {
			DebugLog.logException("DCDI", "", e);
			return false;
		}
	}
}
