/*
 * Forwards certificate signing requests to an IccManager, and queues requests that arrive before
 * the manager is set. When setIccManager runs, it stores the manager, gives it the listener, and
 * replays queued requests in arrival order. Failed replays are reported through the listener,
 * while an immediate send rethrows to its caller. sendCSRRequest and setIccManager are
 * synchronized on the instance; setListener is not. The listener may be set before or after the
 * manager, and the later call hands it over.
 */
package com.solmetro.gt.icc.impl;

import com.solmetro.gt.icc.CertificateSigningRequestClient;
import com.solmetro.gt.icc.CertificateSigningRequestClientListener;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.LogUtils;

import java.util.LinkedList;

public class CertificateSigningRequestClientImpl implements
		CertificateSigningRequestClient {

	/**
	 * A null value here routes sendCSRRequest to the queue instead of to the manager.
	 */
	private IccManager _iccManager = null;
	/**
	 * Once a non-null listener is stored, setListener throws on any later call.
	 */
	private CertificateSigningRequestClientListener _listener = null;

	// queue certificate signing requests until the ICC manager is set
	private LinkedList<QueuedCsrRequest> _csrQ;
	
	private static final String TAG = CertificateSigningRequestClientImpl.class.getSimpleName();
	
	/**
	 * Captures all eight arguments of one deferred sendCSRRequest call for replay by
	 * setIccManager.
	 */
	private final class QueuedCsrRequest {
		public String applicationName;
		public String userName;
		public String password;
		public String certificateName;
		public String serverName;
		public String extraData;
		public String subjectName;
		public String challengeData;
		
		public QueuedCsrRequest(String applicationName, String userName, String password, 
				String certificateName, String serverName, String extraData, 
				String subjectName, String challengeData) {
			this.applicationName = applicationName;
			this.userName = userName;
			this.password = password;
			this.certificateName = certificateName;
			this.serverName = serverName;
			this.extraData = extraData;
			this.subjectName = subjectName;
			this.challengeData = challengeData;
		}
	}
	
	/**
	 * ctor
	 */
	public CertificateSigningRequestClientImpl() {
		GTLog.DBGPRINTF(16,TAG,"CertificateSigningRequestClientImpl IN\n");
		
		_iccManager = null;
		_listener = null;
		// Every request made before setIccManager lands in this empty queue.
		_csrQ = new LinkedList<QueuedCsrRequest>();
		
		GTLog.DBGPRINTF(16,TAG,"CertificateSigningRequestClientImpl OUT\n");
	}
	
	@Override
	synchronized public void sendCSRRequest(String applicationName, String userName,
			String password, String certificateName, String serverName,
			String extraData, String subjectName, String challengeData)
			throws GTServicesException {

		GTLog.DBGPRINTF(16,TAG,"sendCSRRequest( " + applicationName + " ) IN\n");
		if(_iccManager != null) {
			GTLog.DBGPRINTF(16,TAG," sendCSRRequest() processing right away\n");
			try {
				// The two trailing nulls are also passed on replay, so queued and immediate
				// requests reach the manager identically.
				_iccManager.sendCsrRequest(applicationName, userName, password, certificateName, 
						serverName, extraData, subjectName, challengeData, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,TAG," sendCSRRequest() GTServicesException:\n");
				LogUtils.logStackTrace(e);
				// The caller of an immediate send gets the exception; the listener hears only
				// about failures of queued requests.
				throw e;
			}
		}
		else
		{
			GTLog.DBGPRINTF(16,TAG," sendCSRRequest() saving for later processing\n");
			// Queuing cannot fail, so this call returns normally and the result arrives later.
			_csrQ.add(new QueuedCsrRequest(applicationName, userName, password, certificateName, 
					serverName, extraData, subjectName, challengeData));
		}
		GTLog.DBGPRINTF(16,TAG,"sendCSRRequest() OUT\n");
	}

	/**
	 * Not part of any interface; sets the ICC Manager reference and dispatches queued requests.
	 */
	synchronized public void setIccManager(IccManager iccManager) {
		GTLog.DBGPRINTF(16,TAG,"setIccManager(" + iccManager + ") IN\n");
	
		// From here on, sendCSRRequest sends directly instead of queuing.
		_iccManager = iccManager;
		
		try {
			// The listener may still be null. A rejection from the manager is only logged, and
			// replay still runs.
			_iccManager.setCertificateSigningRequestClientListener(this._listener);
		}
		catch(ListenerAlreadySetException e) {
			GTLog.DBGPRINTF(12,TAG," setIccManager() exception " + e.getMessage() + "\n");
		}
		
		// dispatch any pending CSR requests
		while(!_csrQ.isEmpty())
		{
			// remove() takes the head, so requests are sent in the order they were queued: if A
			// then B are pending, A goes first.
			QueuedCsrRequest req = _csrQ.remove();
			GTLog.DBGPRINTF(16,TAG," setIccManager() processing queued CSR req: " + req.applicationName + "\n");
			try {
				_iccManager.sendCsrRequest(req.applicationName, req.userName, req.password, req.certificateName, 
						req.serverName, req.extraData, req.subjectName, req.challengeData, null, null);
			}
			catch(GTServicesException e) {
				GTLog.DBGPRINTF(12,TAG,"setIccManager() Exception: " + e.getMessage() + "\n");
				// notify the listener that the queued CSR failed
				if(_listener != null) {
					// The failure is reported as a false result with zero and null fields and the
					// application name in two slots. If no listener is set, the failure is only
					// logged.
					_listener.onCSRResponse(0, null, req.applicationName, req.applicationName, false);
				}
			}
		}
		GTLog.DBGPRINTF(16,TAG,"setIccManager() OUT\n");
	}

	@Override
	public void setListener(CertificateSigningRequestClientListener listener)
			throws ListenerAlreadySetException {
		
		GTLog.DBGPRINTF(16,TAG,"setListener(" + listener + ")\n");
		if(_listener != null)
		{
			throw new ListenerAlreadySetException();
		}
		_listener = listener;
		// If the manager is already set, it gets the listener now; otherwise setIccManager passes
		// it on. A rejection from the manager is logged, not thrown.
		if(_iccManager != null)
		{
			try {
				_iccManager.setCertificateSigningRequestClientListener(_listener);
			}
			catch(ListenerAlreadySetException e) {
				GTLog.DBGPRINTF(12,TAG,"setListener setIccManager() exception " + e.getMessage() + "\n");
			}
		}
	}
}
