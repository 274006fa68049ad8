/*
 * Forwards activation requests to an IccManager, and holds any that arrive before the manager
 * exists, replaying them once it is set. sendActivationRequest either sends at once or queues.
 * setIccManager stores the manager, gives it the listener, and then drains the queue in arrival
 * order. The listener and the manager may arrive in either order, and whichever comes second hands
 * the listener to the manager. Each of the three methods is synchronized on the instance, so
 * queueing, draining and listener handoff cannot interleave.
 */
package com.solmetro.gt.icc.impl;

import com.solmetro.gt.icc.ActivationDelegationClient;
import com.solmetro.gt.icc.ActivationDelegationClientListener;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.LogUtils;

import java.util.LinkedList;

/**
 * Implementation class for ActivationDelegationClient.
 */
public final class ActivationDelegationClientImpl implements ActivationDelegationClient {

	/**
	 * Stays null until setIccManager runs, and its null-ness decides whether a request is sent or
	 * queued.
	 */
	private IccManager 									_iccManager;
	/**
	 * Once a non-null listener is stored, any later setListener call throws.
	 */
	private ActivationDelegationClientListener 			_listener;

	// queue act requests until the ICC manager is set
	private LinkedList<QueuedActivationRequest>		pendingRequests;
	
	private static final String TAG = ActivationDelegationClientImpl.class.getSimpleName();
	
	/**
	 * Holds the six arguments of one deferred sendActivationRequest call so they can be replayed
	 * unchanged.
	 */
	private final class QueuedActivationRequest {
		public String applicationName;
		public String userName;
		public String password;
		public String activationCode;
		public String serverName;
		public String extraData;
		
		public QueuedActivationRequest(String applicationName, String userName, String password, String activationCode,
				String serverName, String extraData) {
			this.applicationName = applicationName;
			this.userName = userName;
			this.password = password;
			this.activationCode = activationCode;
			this.serverName = serverName;
			this.extraData = extraData;
		}
		
	}
	
	public ActivationDelegationClientImpl() {
		GTLog.DBGPRINTF(16,TAG,"ActivationDelegationClientImpl() IN\n");
		_iccManager	= null;
		_listener = null;
		// Starts with no manager and an empty queue, so every request made before setIccManager is
		// queued.
		pendingRequests = new LinkedList<QueuedActivationRequest>();
		GTLog.DBGPRINTF(16,TAG,"ActivationDelegationClientImpl() OUT\n");
	}

	@Override
	synchronized public void sendActivationRequest(String applicationName,
			String userName, String password, String activationCode,
			String serverName, String extraData) throws GTServicesException {

		GTLog.DBGPRINTF(16,TAG,"sendActivationRequest( " + applicationName + " ) IN\n");
		if(_iccManager != null) {
			GTLog.DBGPRINTF(16,TAG," sendActivationRequest() processing right away\n");
			try {
				// The two trailing arguments are always null, both here and on replay, so a queued
				// request is sent exactly as an immediate one would be.
				_iccManager.sendActRequest(applicationName, userName, password, activationCode, serverName, extraData, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,TAG," sendActivationRequest() GTServicesException:\n");
				LogUtils.logStackTrace(e);
				// Rethrown so the caller of an immediate send sees the failure directly; only
				// failures of queued requests go to the listener.
				throw e;
			}
		}
		else
		{
			GTLog.DBGPRINTF(16,TAG," sendActivationRequest() saving for later processing\n");
			// A queued request cannot fail here, so its outcome is reported only later, from
			// setIccManager.
			pendingRequests.add(new QueuedActivationRequest(applicationName, userName, password, activationCode, serverName, extraData));
		}
		GTLog.DBGPRINTF(16,TAG,"sendActivationRequest() OUT\n");
	}
	
	/**
	 * Not part of any interface; sets the ICC Manager reference and dispatches queued requests.
	 */
	synchronized public void setIccManager(IccManager iccManager) {
		GTLog.DBGPRINTF(16,TAG,"setIccManager(" + iccManager + ") IN\n");
	
		_iccManager = iccManager;
		
		try {
			// The listener passed here may still be null if setListener has not run. A
			// ListenerAlreadySetException is only logged, and queued dispatch still proceeds.
			_iccManager.setActivationDelegationClientListener(this._listener);
		}
		catch(ListenerAlreadySetException e) {
			GTLog.DBGPRINTF(12,TAG," setIccManager() exception " + e.getMessage() + "\n");
		}
		
		// dispatch any pending requests
		while(!pendingRequests.isEmpty())
		{
			// remove() takes the head of the list, so requests replay first in, first out: if A
			// then B were queued, A is sent first.
			QueuedActivationRequest req = pendingRequests.remove();
			GTLog.DBGPRINTF(16,TAG," setIccManager() processing queued act req: " + req.applicationName + "\n");
			try {
				_iccManager.sendActRequest(req.applicationName, req.userName, req.password, req.activationCode, req.serverName, req.extraData, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,TAG,"setIccManager() Exception: " + e.getMessage() + "\n");
				if(_listener != null) {
					// A failed replay has no caller to throw to, so it is reported as a false
					// result with zero and null fields and the application name in two slots. With
					// no listener set, the failure is only logged.
					_listener.onActivationDelegationResponse(0, null, null, null, req.applicationName, req.applicationName, false);
				}
			}
		}
		GTLog.DBGPRINTF(16,TAG,"setIccManager() OUT\n");
	}

	@Override
	synchronized public void setListener(ActivationDelegationClientListener listener) throws ListenerAlreadySetException{
		GTLog.DBGPRINTF(16,TAG,"setListener(" + listener + ")\n");
		if(this._listener != null)
		{
			throw new ListenerAlreadySetException();
		}
		_listener = listener;
		// If the manager already exists, it is given the listener now; otherwise setIccManager
		// will pass it on later.
		if(_iccManager != null)
		{
			try {
				_iccManager.setActivationDelegationClientListener(_listener);
			}
			catch(ListenerAlreadySetException e) {
				GTLog.DBGPRINTF(12,TAG,"setListener setIccManager() exception " + e.getMessage() + "\n");
			}
		}
	}
}
