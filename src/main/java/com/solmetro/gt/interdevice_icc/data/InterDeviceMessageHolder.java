/*
 * Stores a partly received inter-device message between frames: the parsed parameters, the request
 * ID, a type derived from the parameters, and a map from attachment names as received to local
 * storage paths. The type stays null until setMessageParameters is called.
 */
package com.solmetro.gt.interdevice_icc.data;

import java.util.Collection;
import java.util.HashMap;

public class InterDeviceMessageHolder 
{
	private String mRequestID;
	private InterDeviceDataMessage.MessageParameters mMessageParameters;
	private InterDeviceDataMessage.MessageType mMessageType;
	/**
	 * A repeated attachment name overwrites its earlier path. getAttachmentFilenames returns the
	 * map's values view, so the paths come back in HashMap order, not in the order they arrived.
	 */
	private HashMap<String, String> mAttachmentFilenames;

	public InterDeviceMessageHolder()
	{
		mAttachmentFilenames = new HashMap<String, String>();
	}
	public void addAttachmentFilename(String ipath, String rpath)
	{
		mAttachmentFilenames.put(ipath, rpath);
	}
	public String getAttachmentFilenameValue(String ipath)
	{
		return mAttachmentFilenames.get(ipath);
	}
	public Collection<String> getAttachmentFilenames()
	{
		return mAttachmentFilenames.values();
	}
	public InterDeviceDataMessage.MessageParameters getMessageParameters() {
		return mMessageParameters;
	}
	public InterDeviceDataMessage.MessageType getMessageType() {
		return mMessageType;
	}
	public String getRequestID() {
		return mRequestID;
	}
	/**
	 * The parameters and their code value must not be null, because both are dereferenced here.
	 * Each call recomputes the type.
	 */
	public void setMessageParameters(InterDeviceDataMessage.MessageParameters parameters) 
	{
		mMessageParameters = parameters;

		if (mMessageParameters.mCode.getValue().intValue() != Integer.MIN_VALUE)
			mMessageType = InterDeviceDataMessage.MessageType.EError;
		else
		{
			if (mMessageParameters.mServiceID.getValue() != null)
				mMessageType = InterDeviceDataMessage.MessageType.ERequest;
			else
				mMessageType = InterDeviceDataMessage.MessageType.EResponse;
		}
	}
	public void setRequestID(String requestID) {
		mRequestID = requestID;
	}
}
