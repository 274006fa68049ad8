/*
 * Checks over Android service binding that an MDM provider app reports MDM as on. validate stores
 * the certificates and listener, then binds to the provider. When the connection comes up, it
 * sends a fresh nonce and checks the reply: the nonce must match, the status must be MDM-ON, and
 * the signature over nonce plus status must verify under one of the certificates. The outcome goes
 * to the listener. setEnrollmentKey stores a URL, key and email, then binds a second connection
 * whose callback passes them to the provider. Each path unbinds its earlier connection before
 * binding again.
 */
package com.solmetro.gt.MDMConsumer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmetro.gt.MDMCrypto.MDMCrypto;
import com.solmetro.gt.MDMProvider.MDMProviderService;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.Arrays;

public class MDMConsumer {
	
	private static final String TAG = MDMConsumer.class.getSimpleName();
	
	/**
	 * Set by validate and read in the connection callback; order matters because the first
	 * certificate that verifies gives the index reported to the listener.
	 */
	private byte[][] consumerCertificates;
	
	private static MDMConsumer _instance = null;
	
	private MDMConsumerListener consumerListener;
	
	/**
	 * Nonce sent in the last status request; the reply must echo it byte for byte, and it forms
	 * the first part of the signed data.
	 */
	private byte[] localNonce;
	
	/**
	 * One connection per binding kind, kept so the next validate or setEnrollmentKey call can
	 * unbind it first.
	 */
	private ServiceConnection mServiceConnection = null;
	private ServiceConnection mServiceConnectionEnrollmentKey = null;
	
	private MDMProviderService mMDMProviderService;
	
	/**
	 * Written before binding and read later in the enrolment callback, so a second call made
	 * before the first connects sends the newer values.
	 */
	private String mEnrollmentKey;
	private String mUrl;
	private String mEmail;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized MDMConsumer getInstance() {
		if (_instance == null) {
			_instance = new MDMConsumer();
		}
		return _instance;
	}
	
	/**
	 * Returns a new connection each time; a RemoteException is only logged, and no result reaches
	 * any caller.
	 */
	ServiceConnection getEnrolServiceConnection() {
		return new ServiceConnection() {
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				
				MDMProviderService mdmService = MDMProviderService.Stub.asInterface(service);

				try {
					mdmService.setEnrollmentKey(mUrl, mEnrollmentKey, mEmail);
					
				} catch (RemoteException e) {
					GTLog.DBGPRINTF(12, "MDMConsumer::onEnrolServiceConnected Exception " + e.toString());
					for (StackTraceElement stack : e.getStackTrace()) {
						GTLog.DBGPRINTF(12, "MDMConsumer::Exception " + stack + "\n");
					}
				}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {}
		};
	}
	

	ServiceConnection getServiceConnection() {
		return new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				GTLog.DBGPRINTF(16, "MDMConsumer::onServiceDisconnected");
			}
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				GTLog.DBGPRINTF(16, "MDMConsumer::onServiceConnected");
				mMDMProviderService = MDMProviderService.Stub.asInterface(service);
				boolean mdmOn = false;
				// Stays -1 unless some certificate verifies the signature.
				int index = -1;
				String errorReason = "";
				try {
					// A new nonce for each connection, so the reply must carry the nonce of this
					// request.
					localNonce = MDMCrypto.generateNonce();
					Bundle bundle = mMDMProviderService.getStatusUpdate(localNonce);
					byte[] nonce = bundle.getByteArray("nonce");
					String status = bundle.getString("status");
					byte[] signature = bundle.getByteArray("signature");
					// Read before the checks, so this reason also reaches the listener if a later
					// step throws.
					errorReason = bundle.getString("errorreason");
					boolean isOK = false;
					// Nonce, status and signature must all be present and non-empty; otherwise
					// isOK stays false and index -1 is reported.
					if ((nonce != null && nonce.length > 0) && (status != null && status.length() > 0) && (signature != null && signature.length > 0)) {
						boolean nonceMatch = Arrays.equals(localNonce, nonce);
						boolean mdmEnabledLocally = status.equals("MDM-ON");
						boolean matched = false;
						/* Verify the certificates in the order they are presented to the MDM Consumer;
						 * the first one that verifies the signature wins.
						 */
						for (int i = 0; i < consumerCertificates.length ; i++) {
							if (!matched) {
								// Signed data is the local nonce followed by the status bytes; for
								// example, a 16-byte nonce and "MDM-ON" give 22 bytes.
								byte[] original = new byte[localNonce.length + status.length()];
								System.arraycopy(localNonce, 0, original, 0, localNonce.length);
								System.arraycopy(status.getBytes(), 0, original, localNonce.length, status.getBytes().length);
								if (consumerCertificates[i] == null || consumerCertificates[i].length == 0) {
									GTLog.DBGPRINTF(13, "MDMConsumer::onServiceConnected Empty certificate found.  Skipping...");
								} else {
									byte[] publicKey = MDMCrypto.extractPublicKey(consumerCertificates[i]);
									// A certificate whose key cannot be extracted is skipped, the
									// same as an empty one.
									if (publicKey != null) {
										matched = MDMCrypto.verify(original, signature, publicKey);
										if (matched) {
											index = i;
										}
									}
								}
							}
						}
						// A valid signature alone is not enough: a mismatched nonce or a status
						// other than MDM-ON still gives false, even with index set.
						isOK = (nonceMatch && mdmEnabledLocally && matched);
						GTLog.DBGPRINTF(14, "MDMConsumer::onServiceConnected:nonceMatch=" + nonceMatch + ",mdmEnabledLocally=" + mdmEnabledLocally + ",matched=" + matched);
					}
					else {
						GTLog.DBGPRINTF(13, "MDMConsumer::onServiceConnected: Invalid response");
					}
					mdmOn = isOK;
					// Normal path reports isError false; the catch below reports true with index
					// -1.
					consumerListener.onResult(mdmOn, index, false, errorReason);
				} catch (Exception e) {
					GTLog.DBGPRINTF(12, "MDMConsumer::onServiceConnected Exception " + e.toString());
					for (StackTraceElement stack : e.getStackTrace()) {
						GTLog.DBGPRINTF(12, "MDMConsumer::Exception " + stack + "\n");
					}
					consumerListener.onResult(false, -1, true, errorReason);
				}
			}
		};
	}

	public void setEnrollmentKey(String url, String enrollmentKey, String email, String agentPkg) {
		// An empty key does nothing, and a null key throws NullPointerException.
		if (enrollmentKey.length() > 0) {

			mEnrollmentKey = enrollmentKey;

			mUrl = url;
			mEmail = email;

			if (mServiceConnectionEnrollmentKey != null) {
				GTBaseContext.getInstance().getApplicationContext().unbindService(mServiceConnectionEnrollmentKey);
			}

			mServiceConnectionEnrollmentKey = getEnrolServiceConnection();

			Intent service = new Intent();
			// The target class is fixed, while the caller picks the package.
			service.setClassName(agentPkg, "com.solmetro.gt.MDMProvider.MDMProvider");
            GTBaseContext.getInstance().getApplicationContext().bindService(service, mServiceConnectionEnrollmentKey, Context.BIND_AUTO_CREATE);
		}
	}

	public boolean validate(byte[][] certs, MDMConsumerListener listener, String packageName) {
		// Both binding and unbinding need the application context.
		if (GTBaseContext.getInstance().getApplicationContext() == null) {
			throw new RuntimeException("context not set");
		}
		
		boolean retStatus = false;
		if (listener != null && packageName != null && packageName.length() > 0) {
			this.consumerListener = listener;
			this.consumerCertificates = certs;
			
			Intent service = new Intent();
			service.setClassName(packageName, "com.solmetro.gt.MDMProvider.MDMProvider");
			
			if (mServiceConnection != null) {
				GTBaseContext.getInstance().getApplicationContext().unbindService(mServiceConnection);
			}
			
			mServiceConnection = getServiceConnection();
			
			// True only means the bind request was accepted; the verification result arrives later
			// through the listener.
			retStatus = GTBaseContext.getInstance().getApplicationContext().bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
			if (!retStatus) {
				GTLog.DBGPRINTF(12, TAG, "bindService failed\n");
				// Cleared so the next call does not unbind a connection that was never bound.
				mServiceConnection = null;
			}
			else {
				GTLog.DBGPRINTF(16, TAG, "bindService sucess\n");
			}
		}
		else if (certs == null || certs.length <= 0) {
			GTLog.DBGPRINTF(12, TAG, "No certificates\n");
		}
		else if (listener == null) {
			GTLog.DBGPRINTF(12, TAG, "MDMConsumerListener not available\n");
		}
		else if (packageName == null || packageName.length() <= 0) {
			GTLog.DBGPRINTF(12, TAG, "No MDM agent package name\n");
		}
		else {
			GTLog.DBGPRINTF(12, TAG, "Unknown error in MDM consumer\n");
		}
		
		return retStatus;
	}
}
