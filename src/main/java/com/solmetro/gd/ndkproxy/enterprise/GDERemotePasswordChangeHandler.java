package com.solmetro.gd.ndkproxy.enterprise;

import android.os.Handler;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.ui_control.UniversalActivityController;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.impl.ICCControllerImpl;

/**
 * The <code>GDERemotePasswordChangeHandler</code> class handles requesting the password change UI from another good app
 */
public final class GDERemotePasswordChangeHandler {
	
	static private final int DELAY_BEFORE_BACKGROUND_TO_ALLOW_FOR_APP_SWITCH_MS = 100;
	
	static private GDERemotePasswordChangeHandler _instance=null;

	//get singleton instance
	public synchronized static GDERemotePasswordChangeHandler getInstance(){
		if(_instance == null){
			_instance = new GDERemotePasswordChangeHandler();
		}
		return _instance;
	}
	
	private String senderAppPackage;
	
	
	//regardless of how password change was requested, return to the previous app
	private void bringRequestingAppToFront(){
		GDLog.DBGPRINTF(16, "GDERemotePasswordChangeHandler.bringRequestingAppToFront\n");
		if(senderAppPackage != null){
			try {
				ICCControllerImpl.getInstance().getIccManager().bringToFront(senderAppPackage);
			} catch (GTServicesException e) {
				GDLog.DBGPRINTF(16, "GDERemotePasswordChangeHandler.bringRequestingAppToFront: "+e+"\n");
			}
			// Cleared even when bringToFront throws, so a later return does not switch to the same
			// app again.
			senderAppPackage = null;
		}
		
		//move the task to the back after a short delay, in case the system tries 
		//to bring another existing fullscreen activity to the front
		android.os.Handler handler = new android.os.Handler();
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one; the task moves back even when no sender was recorded.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				UniversalActivityController.getInstance().moveTaskToBack(true);
			}
		}, DELAY_BEFORE_BACKGROUND_TO_ALLOW_FOR_APP_SWITCH_MS);
		
	}
	
	public static boolean shouldOpenChangePasswordUIFromDelegate(){
		return GDAuthManager.getInstance().isChangePasswordAllowed() &&
				!GDAuthManager.passwordChangedRecently();
	}
	
	public void requestChangePasswordUIfromDelegate(String sourcePackage){
		senderAppPackage = sourcePackage;
		// The native request runs while this log message is built, so removing or disabling the
		// log line would also drop the request.
		GDLog.DBGPRINTF(16, "GDERemotePasswordChangeHandler.requestChangePasswordUIfromDelegate: return value "+requestChangePasswordFromOtherApp()+"\n");
	}
	
	private boolean requestChangePasswordFromOtherApp() { return PasswordChangeNative.requestChangePasswordFromOtherApp(this); }
	
}
