package com.solmetro.gt.interdevice_icc.data;

import android.os.Bundle;
import android.util.Base64;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.GTInteger;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.interdevice_icc.InterDeviceConnection;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Runnable that sends one message to a peer over the side channel. The encrypted parameter frame
 * goes first, then each attachment in blocks of up to writeBufferSize bytes. Callbacks go to the
 * client listener for requests and to the service listener otherwise.
 */
public final class InterDeviceSendDataTask implements Runnable
{
	private static final String mTag = "InterDeviceSendDataTask";
	private static final int writeBufferSize = 8192;
	private String mPackageName;
	private String mRequestID;
	private String[] mAttachments;
	private IccCommand mCommand;
	private String mParameters;
	private int mSequence_id;
	private ServiceClientListener mServiceClientListener;
	private ServiceListener mServiceListener;
	private InterDeviceConnection mDeviceConnection;
	private SideChannelSignallingServiceImpl mSideChannel;
	private int mFrontRequestType;
	private boolean mIsRequest;
	
	public InterDeviceSendDataTask ( String packageName, IccCommand command, String requestID, String parameters, String[] files, SideChannelSignallingServiceImpl interDeviceSideChannel, 
			ServiceClientListener serviceClientListener, ServiceListener  serviceListener, InterDeviceConnection connection, int frontRequestType, boolean isRequest)
	{
		mPackageName =  packageName;
		mSideChannel =  interDeviceSideChannel;
		mCommand = command;
		mParameters = parameters;
		mRequestID = requestID;
		mAttachments = files;
		mServiceClientListener = serviceClientListener;
		mServiceListener = serviceListener;
		mDeviceConnection = connection;
		
		mSequence_id = 0;
		mFrontRequestType = frontRequestType;
		mIsRequest = isRequest;
	}
	/**
	 * Each call takes the next sequence id, starting at 0.
	 */
	private Bundle createAndPopulateBundle()
	{
		Bundle bundle = new Bundle();

		//add time stamp so receiver knows if data is valid
		bundle.putLong("timestampKey", System.currentTimeMillis());

		//setup request id so we know which object transmission this is associated with
		bundle.putString("interd_data_request_id", mRequestID);

		//update the sending end destination address....
		bundle.putString("interd_destination_addr", mPackageName);

		//now add sequence id
		bundle.putInt("interd_data_sequence_id", mSequence_id);
		mSequence_id++;

		return bundle;
	}
	private void messageSentError(String errormessage)
	{
		GTLog.DBGPRINTF(16, mTag, " Message Sent Error. Error = " + errormessage + "\n");

		if (mIsRequest)
			mServiceClientListener.onConnectionError(mPackageName, 500, errormessage, mRequestID);
		else
			mServiceListener.onConnectionError(mPackageName, 500, errormessage, mRequestID);
	}
	private void messageSentSuccess()
	{
		GTLog.DBGPRINTF(16, mTag, " Message Sent Success. Informing Client\n");
		//inform the listener of the successful data send
		if (mIsRequest)
			mServiceClientListener.onMessageSent(mPackageName, mRequestID, mAttachments);
		else
			mServiceListener.onMessageSent(mPackageName, mRequestID, mAttachments);		
	}
	@Override
	public void run() 
	{
		String errormessage;
		
		GTLog.DBGPRINTF(16, mTag, " Send ICC Data \n");

		if (mCommand != IccCommand.INTER_DEVICE_DATA)
		{
			GTLog.DBGPRINTF(16, mTag, " Error - Non Data Command Received\n");
			errormessage = " Error - Non Data Command Received";
			messageSentError(errormessage);
			return;
		}


		Bundle command_bundle;
		String encoded;
		boolean isFinal;
		int status;
		byte[] data;

		//create the new bundle
		command_bundle = createAndPopulateBundle();

		//now encrypt and add in the parameter data
		data = mParameters.getBytes();
		data = mDeviceConnection.encryptDataToSend(data);
		// Null or empty encryption output aborts before anything is sent.
		if (data == null || data.length == 0)
		{
			GTLog.DBGPRINTF(12, mTag, " Error - No Encrypted Data to Send\n");
			errormessage = " Error - No Encrypted Data to Send";
			messageSentError(errormessage);
			return;
		}
		//if there are no files to send then the parameters form the final data message
		if (mAttachments == null || mAttachments.length == 0)
		{
			GTLog.DBGPRINTF(16, mTag, " No File Attachements to send. Just Parameters \n");
			isFinal = true;
		}
		else
			isFinal = false;

		encoded = Base64.encodeToString(data, Base64.DEFAULT);
		command_bundle.putString("interd_data_body", encoded);

		//set up the initial message type to tell the receiving end what type of message this is.  This will 
		//determine how the message shall be processed at the receiving end
		//bit 1: parameters, bit 2: file data, bit 4: last block of a file, bit 8: final block
		byte message_type = 1;
		
		// Without attachments the parameter frame carries bits 1|8 = 9 and ends the message.
		if (isFinal)
			message_type |= 8;
		command_bundle.putInt("interd_message_type", message_type);
		command_bundle.putInt("interd_front_request_type", mFrontRequestType);
		//also send the data to the output stream associated with this message
		status = mSideChannel.sendSideChannelData(mPackageName, mCommand, command_bundle);
		// Status 1 is the only value treated as success. Any other value aborts the whole send.
		if (status != 1)
		{
			errormessage = " Error - Send Data Failed with error = " + status;
			messageSentError(errormessage);
			return;
		}
		if (isFinal)
		{
			messageSentSuccess();
			return;
		}
		//then go round looping and sending data for each file until all files are sent
		for (int index = 0; index < mAttachments.length; index++)
		{
			int current_file_sent_data_count = 0;
			int total_size_val = 0;

			boolean file_data_available;
			boolean final_file_data_sent = false;

			GTLog.DBGPRINTF(16, mTag, " Number Files to send = " + mAttachments.length + "\n");
			String file = mAttachments[index];
			// Only the last block of the last attachment gets bit 8.
			if (index == mAttachments.length - 1)
				final_file_data_sent = true;

			// bytes_read starts at the buffer size and total_size at 0. The listener fills in both
			// on each read.
			GTInteger bytes_read = new GTInteger(writeBufferSize);
			GTInteger total_size = new GTInteger(0);
			byte[] raw_data = new byte[writeBufferSize];

			file_data_available = true;
			while (file_data_available)
			{
				//a new bundle is created for each block
				command_bundle = createAndPopulateBundle();
				command_bundle.putInt("interd_front_request_type", mFrontRequestType);
				
				if (mIsRequest)
					file_data_available = mServiceClientListener.onReadyToSendAttachmentData(raw_data, bytes_read, file, total_size, true, mRequestID);
				else
					file_data_available = mServiceListener.onReadyToSendAttachmentData(raw_data, bytes_read, file, total_size, true, mRequestID);

				if (file_data_available == false)
				{
					errormessage = " Error - Requesting File Data Failed with error = " + file_data_available;
					messageSentError(errormessage);
					return;
				}

				//the total file size is taken from the first read that reports one
				if (total_size_val == 0)
					total_size_val = total_size.getValue();

				current_file_sent_data_count += bytes_read.getValue();
				byte[] assigned_array;

				//we only copy the data if fewer than writeBufferSize bytes were read
				if (bytes_read.getValue() == writeBufferSize)
				{
					// The full buffer is passed on without a copy. It is encrypted and encoded
					// into the bundle before the next read overwrites it.
					assigned_array = raw_data;
				}
				else
				{
					//array needs to be in exact length
					assigned_array = new byte[bytes_read.getValue()];
					System.arraycopy(raw_data, 0, assigned_array, 0, bytes_read.getValue());
				}

				//Now encrypt the data at our end before sending!!!....
				assigned_array = mDeviceConnection.encryptDataToSend(assigned_array);

				if (assigned_array == null || assigned_array.length == 0)
				{
					GTLog.DBGPRINTF(12, mTag, " Error - No Encrypted Data to Send\n");
					errormessage = "Error - No Encrypted Data to Send";
					messageSentError(errormessage);
					return;
				}

				//now send on the data AND filename
				command_bundle.putString("interd_data_body", Base64.encodeToString(assigned_array, Base64.DEFAULT));
				command_bundle.putString("interd_data_filename", file);

				// A file ends once the counted bytes reach the reported total. E.g. a 20000-byte
				// file gives blocks of 8192, 8192 and 3616, and the last carries 2|4 = 6, or 14 if
				// it is the final file.
				if (current_file_sent_data_count < total_size_val)
				{
					message_type = 2;
				}
				else
				{
					//end of raw data for this file being sent
					message_type = 2;
					message_type |= 4;

					//and if this is the last file being sent then also add the final block data
					if (final_file_data_sent)
						message_type |= 8;

					// The loop ends here for a finished file. A false from the listener is handled
					// above as an error.
					file_data_available = false;
				}
				command_bundle.putInt("interd_message_type", message_type);

				status = mSideChannel.sendSideChannelData(mPackageName, mCommand, command_bundle);
				if (status != 1)
				{
					errormessage = " Error - Send Data Failed with error = " + status;
					messageSentError(errormessage);
					return;
				}
			}
		}
		// Success is reported only after every block of every attachment was sent with status 1.
		messageSentSuccess();
	}
}
