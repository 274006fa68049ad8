/*
 * Holds the listener for server-side auth delegation events and passes it to an IccManager. The
 * listener and the manager may be set in either order, and whichever arrives second performs the
 * handoff. There is no request queue, and neither method is synchronized.
 */
package com.solmetro.gt.icc.impl;

import com.solmetro.gt.icc.AuthDelegationServer;
import com.solmetro.gt.icc.AuthDelegationServerEventsListener;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;

/*package*/ final class AuthDelegationServerImpl implements AuthDelegationServer {

	private IccManager 									iccManager;
	/**
	 * Package-private, and stays null until setAuthDelegationServerEventsListener is called.
	 */
	AuthDelegationServerEventsListener 					listener;
	
	private static final String LOG_TAG = AuthDelegationServerImpl.class.getSimpleName();
	
	public AuthDelegationServerImpl() {
		GTLog.DBGPRINTF(16,LOG_TAG,"AuthDelegationServerImpl() IN\n");

		GTLog.DBGPRINTF(16,LOG_TAG,"AuthDelegationServerImpl() OUT\n");
	}

	/**
	 * Not part of any interface; sets the ICC Manager reference.
	 */
	public void setIccManager(IccManager iccManager) {
		GTLog.DBGPRINTF(16,LOG_TAG,"setIccManager(" + iccManager + ") IN\n");
		this.iccManager = iccManager;

		try {
			// Passes the listener, which may still be null. A rejection from the manager is logged
			// and not propagated.
			iccManager.setServerAuthDelegationListener(listener);
		}
		catch(ListenerAlreadySetException e) {
			GTLog.DBGPRINTF(12,LOG_TAG,"setIccManager() exception " + e.getMessage() + "\n");
		}
		GTLog.DBGPRINTF(16,LOG_TAG,"setIccManager() OUT\n");
	}

	@Override
	public void setAuthDelegationServerEventsListener(AuthDelegationServerEventsListener listener) throws ListenerAlreadySetException {
		if(this.listener != null)
		{
			throw new ListenerAlreadySetException();
		}
		this.listener = listener;

		if(iccManager != null)
		{
			// A ListenerAlreadySetException from the manager propagates to the caller here.
			iccManager.setServerAuthDelegationListener(listener);
		}
	}
}
