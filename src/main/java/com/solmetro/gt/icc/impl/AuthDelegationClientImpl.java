/*
 * Sends authentication connection requests for an application through an IccManager, and queues
 * application names that arrive before the manager is set. setIccManager stores the manager,
 * passes it the listener, and replays the queue in arrival order. Failures of replayed requests go
 * to the listener. Failures of immediate requests are thrown to the caller. sendAuthRequest and
 * setIccManager are synchronized; setClientAuthDelegationListener is not.
 */
package com.solmetro.gt.icc.impl;

import com.solmetro.gt.icc.AuthDelegationClient;
import com.solmetro.gt.icc.AuthDelegationClientEventsListener;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.LogUtils;

import java.util.LinkedList;

/**
 * Implementation class for AuthDelegationClient.
 */
final class AuthDelegationClientImpl implements AuthDelegationClient {

	private IccManager 									iccManager;
	private AuthDelegationClientEventsListener  listener;

	// queue auth requests until the ICC manager is set
	private LinkedList 									pendingRequests;

	private static final String LOG_TAG = AuthDelegationClientImpl.class.getSimpleName();

	public AuthDelegationClientImpl() {
		GTLog.DBGPRINTF(16,LOG_TAG,"AuthDelegationClientImpl() IN\n");

		// The manager and listener fields are left at their default null, so requests queue until
		// setIccManager is called.
		pendingRequests = new LinkedList();
		GTLog.DBGPRINTF(16,LOG_TAG,"AuthDelegationClientImpl() OUT\n");
	}

	/**
	 * Not part of any interface; sets the ICC Manager reference and dispatches queued requests.
	 */
	synchronized public void setIccManager(IccManager iccManager) {
		GTLog.DBGPRINTF(16,LOG_TAG,"setIccManager(" + iccManager + ") IN\n");
		this.iccManager = iccManager;
		try {
			// The listener may still be null here. A rejection from the manager is logged, and the
			// queued requests are dispatched anyway.
			iccManager.setClientAuthDelegationListener(this.listener);
		}
		catch(ListenerAlreadySetException e) {
			GTLog.DBGPRINTF(12,LOG_TAG,"setIccManager(" + iccManager + ") exception" + e.getMessage() + "\n");
		}

		// dispatch any pending requests
		while(!pendingRequests.isEmpty())
		{
			// The queue is a raw list filled only with application names by sendAuthRequest, which
			// makes this cast hold.
			String applicationName = (String)pendingRequests.remove();
			GTLog.DBGPRINTF(16,LOG_TAG," setIccManager() processing queued auth req: " + applicationName + "\n");
			try {
				// Uses the same fixed flag and null arguments as sendAuthRequest, so a replayed
				// request matches an immediate one.
				this.iccManager.sendConRequest(applicationName, false, true, true, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,LOG_TAG,"setIccManager() Exception: " + e.getMessage() + "\n");
				if(this.listener != null) {
					// Reports a replay failure with a false result, an error code of -1 and the
					// exception's message. Nothing is reported when no listener is set.
					this.listener.onAuthDelegationResponse(null, applicationName, false, -1, e.getMessage());
				}
			}
		}
		GTLog.DBGPRINTF(16,LOG_TAG,"setIccManager() OUT\n");
	}

	@Override
	synchronized public void sendAuthRequest(String applicationName) throws GTServicesException {
		GTLog.DBGPRINTF(16,LOG_TAG,"sendAuthRequest( " + applicationName + " ) IN\n");
		if(iccManager != null) {
			GTLog.DBGPRINTF(16,LOG_TAG," sendAuthRequest() processing right away\n");
			try {
				iccManager.sendConRequest(applicationName, false, true, true, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,LOG_TAG," sendAuthRequest() GTServicesException:\n");
				LogUtils.logStackTrace(e);
				// Rethrown so the immediate caller sees the failure; the listener is not notified
				// on this path.
				throw e;
			}
		}
		else
		{
			GTLog.DBGPRINTF(16,LOG_TAG," sendAuthRequest() saving for later processing\n");
			// Only the name is kept, because every other argument of the send is fixed.
			pendingRequests.add(applicationName);
		}
		GTLog.DBGPRINTF(16,LOG_TAG,"sendAuthRequest() OUT\n");
	}

	@Override
	public void setClientAuthDelegationListener(
			AuthDelegationClientEventsListener listener)
			throws ListenerAlreadySetException {
		// Once a non-null listener is stored, a second call throws.
		if (this.listener != null) {
			throw new ListenerAlreadySetException();
		}
		this.listener = listener;

		if (iccManager != null) {
			// Unlike the handoff in setIccManager, a ListenerAlreadySetException from the manager
			// here propagates to the caller.
			iccManager.setClientAuthDelegationListener(this.listener);
		}
	}
}
