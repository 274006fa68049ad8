/*
 * Processes one inter-device data frame received from a peer as a runnable: the Base64 body is
 * decoded and decrypted, then handled either as a parameter frame (JSON parsed into message
 * parameters) or as an attachment block (passed to a listener with a local path). Bits of the
 * message type choose the route: bit 1 marks parameters, bit 4 the last block of a file, and bit 8
 * the final block of the message. State between frames is kept in the connection's current RX
 * message holder: a non-final parameter frame stores one, attachment paths are recorded against
 * it, and the final frame delivers the message and clears it.
 */
package com.solmetro.gt.interdevice_icc.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;

import com.solmetro.gt.icc.AppControl;
import com.solmetro.gt.icc.FrontParams;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.interdevice_icc.InterDeviceConnection;
import com.solmetro.gt.interdevice_icc.InterDeviceUtils;
import com.solmetro.gt.ndkproxy.icc.ICCCoreProtocolHelpers;
import com.solmetro.gt.ndkproxy.icc.IccJsonCommandProcessor;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;

public final class InterDeviceDataReceivedTask implements Runnable
{
	private static final String mTag = "InterDeviceDataReceivedTask";
	private final String mPackageName;
	private final IccCommand mCommand;
	private final String mDatabody;
	private final String mRequestID;
	/**
	 * Bit flags set by the sender; for example 9 (1|8) is a complete single-frame message, and 14
	 * (2|4|8) is the last block of the last file.
	 */
	private final int mDataMessageType;
	private final String mFilename;
	private final ServiceListener mServiceListener;
	private final ServiceClientListener mServiceClientListener;
	private final AppControl mAppControl;
	private final InterDeviceConnection mDeviceConnection; 
	/**
	 * Ordinal of ICCController.ForegroundOption, checked after delivery to decide whether to bring
	 * the app to the foreground.
	 */
	private final int mFrontRequestType;
	
	public InterDeviceDataReceivedTask ( String packageName, IccCommand command, String requestid, String databody, int dataMessagetype, String filename, 
			ServiceListener serviceListener, ServiceClientListener serviceClientListener, AppControl appControl, InterDeviceConnection deviceConnection, 
			int frontRequestType)
	{
		mPackageName = packageName;
		mCommand = command;
		mDatabody = databody;
		mRequestID = requestid;
		mDataMessageType = dataMessagetype;
		mFilename = filename;
		mServiceListener = serviceListener;
		mServiceClientListener = serviceClientListener;
		mAppControl = appControl;
		mDeviceConnection = deviceConnection;
		mFrontRequestType = frontRequestType;
	}
	/**
	 * Returns null both for null input and for JSON that fails to parse, and run reports either
	 * case as a connection error with code 500.
	 */
	private InterDeviceDataMessage.MessageParameters processParameters(byte[] data)
	{
		GTLog.DBGPRINTF(16, mTag, "processparams\n");
		
		//parse the decrypted parameter data received from the peer
		if (data == null)
		{
			GTLog.DBGPRINTF(16, mTag, "processparams - null data received\n");
			return null;
		}
		InterDeviceDataMessage.MessageParameters parameters = new InterDeviceDataMessage.MessageParameters();
		String data_utf8;

		data_utf8 = new String(data, StandardCharsets.UTF_8);

		try 
		{
			//simple json parsing of the passed parameters, delegate to the IccJsonCommandProcessor
			IccJsonCommandProcessor.parseMessageObject(data_utf8, parameters.mServiceID, parameters.mRequestID, parameters.mVersion, parameters.mMessage, parameters.mMethod, parameters.mParamsHolder, parameters.mType, parameters.mCode, parameters.mCustomCode);
		}
		catch (JSONException e) 
		{
			GTLog.DBGPRINTF(12, mTag, "onReceiveMessage() caught JSONException in parsing: " + e.getMessage() + "\n");
			return null;
		} 
		return parameters;
	}

	/**
	 * The direction is read from the stored holder's type, so a parameter frame must have set the
	 * holder before any attachment block arrives. The path comes from mFrontRequestType's sibling
	 * field mFilename, and the listener's result is only logged.
	 */
	private void sendReceivedFileData(byte[] data, String filename, int dataMessagetype, String requestid)
	{
		boolean final_block = false;
		GTLog.DBGPRINTF(16, mTag, " sendReceivedFileData\n");
		
		//bit 4 marks the last block of an attachment
		if ((dataMessagetype & 4) == 4)
			final_block = true;
		
		String fullfilepath = processAndStoreFilename(mFilename);
		boolean ok;

		// Requests go to the service listener; responses and errors go to the client listener.
		if (mDeviceConnection.getCurrentRXDataMessage().getMessageType() == InterDeviceDataMessage.MessageType.ERequest)
		ok = mServiceListener.onReceiveAttachmentData(data, data.length, fullfilepath, final_block, requestid);
		else
			ok = mServiceClientListener.onReceiveAttachmentData(data, data.length, fullfilepath, final_block, requestid);
		
		GTLog.DBGPRINTF(16, mTag, " sendReceivedFileData final block = " + final_block + " ok = " + ok + "\n");
	}

	/**
	 * With null parameters, the final frame was attachment data, so the parameters, attachment
	 * paths and type come from the holder, which is then cleared so the next message starts empty.
	 * With non-null parameters, the message was one frame, so the type is derived here and files
	 * stays null.
	 */
	private void sendReceivedMessage(InterDeviceDataMessage.MessageParameters parameters, String requestid)
	{
		GTLog.DBGPRINTF(16, mTag, " sendReceivedMessage\n");
		
		Bundle theBundle = null;
		String[] files = null;
		InterDeviceDataMessage.MessageType message_type;

		if (parameters == null)
		{
			InterDeviceMessageHolder holder = mDeviceConnection.getCurrentRXDataMessage();

			//in the case passed in is null then use the holder.
			parameters = holder.getMessageParameters();
			
			Object[] objects = holder.getAttachmentFilenames().toArray();
			// Converts the holder's Object[] of paths into the String[] the listeners take.
			files = Arrays.copyOf(objects, objects.length, String[].class);
			message_type = holder.getMessageType();
			mDeviceConnection.setCurrentRXDataMessage(null);
		}
		else
		{
			// Integer.MIN_VALUE in mCode means no error code, and any other value makes this an
			// error. Without an error, a service ID marks a request and its absence a response.
			// InterDeviceMessageHolder.setMessageParameters applies the same rule.
			if (parameters.mCode.getValue().intValue() != Integer.MIN_VALUE)
				message_type = InterDeviceDataMessage.MessageType.EError;
			else
			{
				if (parameters.mServiceID.getValue() != null)
					message_type = InterDeviceDataMessage.MessageType.ERequest;
				else
					message_type = InterDeviceDataMessage.MessageType.EResponse;
			}
		}

		//now send onto the application
		if (message_type == InterDeviceDataMessage.MessageType.EError)
		{
			theBundle = new Bundle();
			// The payload is optional and is added to the bundle only when a serializable value is
			// present.
			Object payload_data = ICCCoreProtocolHelpers.getSerializableIfValid(parameters.mParamsHolder);

			//first always set the error message portions
			theBundle.putString("GDServicesBundleTypeKey", "GDBundleTypeError");
			theBundle.putString("GDServicesErrorMessageKey", parameters.mMessage.getValue());
			theBundle.putSerializable("GDBundleErrorCode", parameters.mCode.getValue());
			theBundle.putSerializable("GDBundleCustomError", parameters.mCustomCode.getValue());

			if (payload_data != null)
				theBundle.putSerializable("GDBundlePayLoad", (Serializable) payload_data);
			
			// The request ID passed here comes from the parsed parameters, not from the frame's
			// mRequestID.
			mServiceClientListener.onReceiveMessage(mPackageName, theBundle, files, parameters.mRequestID.getValue());
		}
		else
		{
			Object payload_data = ICCCoreProtocolHelpers.getSerializableIfValid(parameters.mParamsHolder);

			// Without a payload, theBundle stays null and the listener receives a null bundle.
			if (payload_data != null)
			{
				//this is a succesfully received object
				theBundle = new Bundle();
				theBundle.putString("GDServicesBundleTypeKey", "GDBundleTypeObject");
				theBundle.putSerializable("GDBundlePayLoad", (Serializable)payload_data);
			}

			//requests go to the service listener, responses to the client listener
			if (message_type == InterDeviceDataMessage.MessageType.ERequest)
				mServiceListener.onReceiveMessage(mPackageName, parameters.mServiceID.getValue(), parameters.mVersion.getValue(), parameters.mMethod.getValue(), theBundle, files, parameters.mRequestID.getValue());
			else
				mServiceClientListener.onReceiveMessage(mPackageName, theBundle, files, parameters.mRequestID.getValue());
		}
		
		if (ICCController.ForegroundOption.createFromOrdinal(mFrontRequestType).equals(ICCController.ForegroundOption.PreferPeerInForeground))
		{		
			// A version string that IccVersion.fromString cannot parse falls back to V1.
			IccVersion version = IccVersion.fromString( parameters.mVersion.getValue()) != null ? IccVersion.fromString( parameters.mVersion.getValue()) : IccVersion.V1;
			FrontParams params = new FrontParams(version);
			
			mAppControl.becomeForeground(params);
		}		
	}
	/**
	 * Removes every ".." segment so that no segment of the result names a parent directory.
	 * Splitting with -1 keeps empty segments, so slashes otherwise survive. For example, "a/../b"
	 * gives segments [a, .., b] and becomes "a/b"; "../x" skips index 0 and then appends '/'
	 * before x, giving "/x".
	 */
	private static String withoutParentSegments(String filename)
	{
		if (filename == null)
			return null;

		StringBuilder path = new StringBuilder();
		String[] segments = filename.split("/", -1);
		for (int i = 0; i < segments.length; i++)
		{
			if (segments[i].equals(".."))
				continue;
			if (i > 0)
				path.append('/');
			path.append(segments[i]);
		}
		return path.toString();
	}
	/**
	 * Every block of one file maps to the same path because the path recorded for that filename in
	 * the current message is returned first. Only the first block builds "Inbox/<generic
	 * address>/<millisecond timestamp>/<name>", and the timestamp keeps the same name in different
	 * messages apart.
	 */
	@SuppressLint("SimpleDateFormat")
	String processAndStoreFilename(String filename)
	{
		String fullfilepath;
		String existingfilepath = mDeviceConnection.getCurrentRXDataMessageFileAttachmentValue(filename);
		
		if (existingfilepath != null)
			return existingfilepath;

		//timestamp used as the directory name for this attachment
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");

		Calendar cal = Calendar.getInstance();
		String formattedDate = sdf.format(cal.getTime());

		//build the attachment directory path structure
		String generic_peer_address = InterDeviceUtils.createGenericAddress(mPackageName);
		fullfilepath = "Inbox/" + generic_peer_address + "/" + formattedDate + "/" + withoutParentSegments(filename);

		//store the path for the attachment even when the file is not yet available
		mDeviceConnection.setCurrentRXDataMessageFileAttachment(filename, fullfilepath);
		return fullfilepath;
	}
	@Override
	public void run() 
	{
		InterDeviceDataMessage.MessageParameters parameters = null;
		byte[] data;
		String errormessage;
		
		GTLog.DBGPRINTF(16, mTag, " Receive ICC Data \n");
		
		// A non-data command is reported as error 500 to the service listener if there is one, and
		// nothing is decoded.
		if (mCommand != IccCommand.INTER_DEVICE_DATA)
		{
			GTLog.DBGPRINTF(16, mTag, " Error - Non Data Command Received\n");
			errormessage = " Error - Non Data Command Received";
			if (mServiceListener != null)
			{
				mServiceListener.onConnectionError(mPackageName, 500, errormessage, mRequestID);
			}
			return;
		}
		
		data = Base64.decode(mDatabody, Base64.DEFAULT);
		data = mDeviceConnection.decryptReceivedData(data);
		
		// bit 1 marks a parameter frame
		if ((mDataMessageType & 1) == 1)
		{
			parameters = processParameters(data);
			if (parameters == null)
			{
				GTLog.DBGPRINTF(16, mTag, " Error - Parameters couldn't be parsed\n");
				errormessage = " Error - Parameters couldn't be parsed";
				if (mServiceListener != null)
					mServiceListener.onConnectionError(mPackageName, 500, errormessage, mRequestID);
				return;
			}
		}
		else
		{
			//OTHERWISE WE SEND ON THE FILE DATA
			sendReceivedFileData(data, mFilename, mDataMessageType, mRequestID);
		}

		// bit 8 marks the final block of the message
		if ((mDataMessageType & 8) == 8)
		{
			sendReceivedMessage(parameters, mRequestID);
		}
		else
		{
			// Only a non-final parameter frame starts a new holder; a non-final attachment block
			// leaves the existing holder unchanged.
			if (parameters != null)
			{
				InterDeviceMessageHolder newMessage = new InterDeviceMessageHolder();
				newMessage.setMessageParameters(parameters);
				newMessage.setRequestID(mRequestID);
				mDeviceConnection.setCurrentRXDataMessage(newMessage);
			}
		}
	}
}
