package com.solmetro.gt.containercomms.invoke;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.solmetro.gd.ndkproxy.GDLangInterface;
import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.interdevice_icc.InterDeviceHardwareAdaptor;
import com.solmetro.gt.interdevice_icc.InterDeviceManager;
import com.solmetro.gt.interdevice_icc.InterDeviceObject;
import com.solmetro.gt.interdevice_icc.InterDeviceUtils;
import com.solmetro.gt.ndkproxy.icc.IccActivity;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.ndkproxy.util.GTUtils;
import com.solmetro.gt.util.AndroidVersionUtils;
import com.solmetro.gt.utils.IccAppInfo;
import com.solmetro.gt.utils.PackageManagerUtils;
import com.solmetro.gt.utils.ServiceBinder;

import java.util.Map;

public final class SideChannelSignallingServiceImpl {
  private static final String TAG = SideChannelSignallingServiceImpl.class.getSimpleName();
  private static final long CON_REQ_WAIT = 100;

  /**
   * Default constructor
   */
  public SideChannelSignallingServiceImpl() {
    GTLog.DBGPRINTF(16, TAG, "SideChannelSignallingServiceImpl(): IN\n");
    // nothing to do.
    GTLog.DBGPRINTF(16, TAG, "SideChannelSignallingServiceImpl(): OUT\n");
  }

  /**
   * @param destination The id of the destination to which the message can be send
   * @return IccAppInfo object describing the destination app
   */
  public IccAppInfo canSendSideChannelData(String destination) {
    return canSendSideChannelData(destination, "");
  }
  /**
   * This function is used to find out whether the side channel data 
   * can be sent to the Bridge application.
   * @param destination The id of the destination to which the message can be send
   * @param source The id of the source GDWear device
   * @return Returns IccAppInfo object, whose flag is set to true if it can be sent,
   *         or set to false otherwise.
   */
  public IccAppInfo canSendSideChannelData(String destination, String source) {
    GTLog.DBGPRINTF(16, TAG, "canSendSideChannelData(" + destination + ") IN\n");
    boolean retVal = false;
    IccAppInfo appInfo = null; 
    if (InterDeviceUtils.isInterDeviceAddress(destination)) {
      GTLog.DBGPRINTF(16, TAG, "canSendSideChannelData GDWear Message\n");
      appInfo = new IccAppInfo(true, destination, destination,null, null, destination );
    } else {
      appInfo = PackageManagerUtils.isAppInstalled(destination);
      if (appInfo.isAppInstalled()) {
        if (destination.equalsIgnoreCase(GDLangInterface.lookup(""))) {
          GTLog.DBGPRINTF(16, TAG, "canSendSideChannelData() Need to make additional check\n");
          retVal = canSendSideChannelDataForBridgeApp(source, destination);
          if ( !retVal) {
            appInfo = new IccAppInfo(false, null, null, null, null, null);
          }
        } else {
          retVal = true;
        }
      }
    }
    GTLog.DBGPRINTF(16, TAG, "canSendSideChannelData(" + destination + 
        ") OUT: " + retVal + "\n");
    return appInfo;
  }

  /**
   * Used to determine if  side channel data can be send to the Bridge application
   * @param source The id of the source GDWear device
   * @param destination Bridge application's package that is used to send data to it
   * @return Returns true if side channel data is allowed to be send, false otherwise
   */
  private boolean canSendSideChannelDataForBridgeApp( String source , String destination){
    String bbURI = GDLangInterface.lookup("");
    String bbmIntuneURI = GDLangInterface.lookup("");
    if (source.equalsIgnoreCase(bbURI) || source.equalsIgnoreCase(bbmIntuneURI)){
      GTLog.DBGPRINTF(16, TAG, "canSendSideChannelDataForBridgeApp() Received Intune service call\n");
      PackageManager packageManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
      PackageInfo info;
      try {
        info = packageManager.getPackageInfo(destination, 0);
      } catch (Exception e) {
        GDLog.logStackTrace(12, "canSendSideChannelDataForBridgeApp() Failed to get app info, error = '" + e + "'\n", e);
        // cannot get info about bridge app, sending is allowed then
        return true;
      }
      if (info != null){
        if (info.getLongVersionCode() <= 506L) {
          GTLog.DBGPRINTF(12, "canSendSideChannelDataForBridgeApp() Cannot send a data to this app. " +
              "(Looks like you have old Example Bridge app version.)\n");
          return false;
        }
        GTLog.DBGPRINTF(14, "canSendSideChannelDataForBridgeApp() Can send a data to this app\n");
      }

    }
    return true;
  }

  /**
   * Get unique identifier of a Local Node.
   * @return Returns the identifier
   */
  public String getLocalNodeID() {
    InterDeviceHardwareAdaptor adaptor = InterDeviceHardwareAdaptor.createInstance();
    InterDeviceObject interDeviceObject = adaptor.getLocalNode();
    return interDeviceObject.getAddress();
  }

  /**
   * Send a bundle to another GDWear device.
   * @param dest Id of receiving GDWear device
   * @param cmd Command used to trigger the destination app
   * @param bundle Data to be sent to the destination
   * @return Returns the result of the connection or sending attempt.
   *         Returns 2 if the destination is not an inter-device address.
   */
  public int sendSideChannelData(String dest, IccCommand cmd, Bundle bundle) {
    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): IN " + dest + "\n");
    if (InterDeviceUtils.isInterDeviceAddress(dest)) {
      InterDeviceHardwareAdaptor adaptor = InterDeviceHardwareAdaptor.createInstance();
      int status = adaptor.connect();
      if (status != 1) {
        return status;
      }
      bundle.putString("interd_sending_node", adaptor.getLocalNode().getAddress());
      String nodeID = InterDeviceUtils.getNodeID(dest);
      if (nodeID != null) {
        status = adaptor.sendMessageToNode(nodeID, cmd.toStr(), bundle);
      } else {
        status = adaptor.sendMessage(cmd.toStr(), bundle);
      }
      adaptor.disconnect();
      return status;
    }
    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData Bundle Not supported for non GDWear inter device communication\n");
    return 2;
  }

  /**
   * @param source Address of the destination, also passed as the sender of the URL
   * @param appInfo Information about the destination app
   * @param data Intent data to be sent from the source to the destination
   * @param version Version of the side channel protocol and data being sent
   * @param cmd Command used to trigger the destination app
   * @param extraData Extra data that was attached to the URI Query in order to be passed to the destination
   * @return Returns int flag representing the result of attempt.
   *         Returns 5 if failed to start service.
   *         Returns 2 if activity not found.
   *         Returns 3 if security exception was thrown.
   *         Returns 6 if sending of message may have failed.
   *         Returns 104 if cannot create instance of InterDeviceManager
   *         Returns 105 if GD app info is not correct.
   *         Returns 1 in other cases.
   */
  @SuppressWarnings("boxing")
  public int sendSideChannelData(String source, IccAppInfo appInfo, String data, IccVersion version, 
      IccCommand cmd, Map<String, Object> extraData) { 
    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): IN " + source + " " + source + "\n");
    GTLog.DBGPRINTF(14, TAG, "sendSideChannelData() sending: " + cmd + "\n");

    int sendResult; 
    if (InterDeviceUtils.isInterDeviceAddress(source)) {
      sendResult = sendSideChannelDataInterDevice(source, appInfo, data, version, cmd, extraData);  
    } else {
      sendResult = sendSideChannelDataIntraDevice(source, appInfo, data, version, cmd, extraData);
    }
    return sendResult;
  }

  /**
   * Send side channel data through a side channel that has been established from an inter-device connection.
   * @param source   Address of the receiving GDWear device
   * @param appInfo  Information about the destination app
   * @param data Intent data to be sent from the source to the destination
   * @param version  Version of the side channel protocol and data being sent
   * @param cmd      Command used to trigger the destination app
   * @param extraData Extra data that was attached to the URI Query in order to be passed to the destination
   * @return Returns int flag indicating the result of method's work.
   *         Returns the connection result if connecting failed.
   *         Returns 104 if cannot create instance of InterDeviceManager
   *         Returns 105 if GD app info is not correct.
   *         Returns the sending result in other cases.
   */
  private int sendSideChannelDataInterDevice(String source, IccAppInfo appInfo, String data, IccVersion version, 
      IccCommand cmd, Map<String, Object> extraData) { 
    InterDeviceHardwareAdaptor adaptor = InterDeviceHardwareAdaptor.createInstance();
    int status = adaptor.connect(); 
    if ( status == 1) {    
      InterDeviceManager manager = InterDeviceManager.getInstance();
      if (manager == null){
        adaptor.disconnect();
        return 104;
      }
      InterDeviceManager.GDAppInfo gdAppInfo = manager.getGDAppInfo();
      if (gdAppInfo != null) {
        // Check if GDWear app version is not empty.
        if (gdAppInfo.mGDAppVersion == null || gdAppInfo.mGDAppID == null){
          adaptor.disconnect();
          return 105;
        }
      }
      InterDeviceObject localNode = adaptor.getLocalNode();

      String url = constructMessageURL(localNode.getAddress(), localNode.getName(), 
          gdAppInfo, source, data, cmd, version, extraData);
      Uri.parse(url);
      String nodeID = InterDeviceUtils.getNodeID(source);
      if (nodeID != null) {
        status = adaptor.sendMessageToNode(nodeID, cmd.toStr(), url, source, "!!GDWEAR!!" + 
            GTBaseContext.getInstance().getApplicationContext().getPackageName());
      } else {
        status = adaptor.sendMessage(cmd.toStr(), url, source, 
            "!!GDWEAR!!" + GTBaseContext.getInstance().getApplicationContext().getPackageName());
      }
      adaptor.disconnect();
    } else {
      adaptor.disconnect();
    }
    return status;
  }

  /**
   * Send side channel data through a side channel that has been established from an intra-device connection.
   * @param source   Address passed as the sender of the URL
   * @param iccApp   Information about the destination app
   * @param data Intent data to be sent from the source to the destination
   * @param version  Version of the side channel protocol and data being sent
   * @param cmd      Command used to trigger the destination app
   * @param extraData Extra data that was attached to the URI Query in order to be passed to the destination
   * @return Returns int flag indicating the result of method's work.
   *         Returns 5 if failed to start service.
   *         Returns 2 if activity not found.
   *         Returns 3 if security exception was thrown.
   *         Returns 6 if sending of message may have failed.
   *         Returns 1 in other cases.
   */
  private int sendSideChannelDataIntraDevice(String source, IccAppInfo iccApp, String data, IccVersion version, 
      IccCommand cmd, Map<String, Object> extraData) {
    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData() version = " + version + "\n");
    String url = IccProtocol.constructIccURL(source, data, cmd, version, extraData);
    Uri uri = Uri.parse(url);

    Intent intent = IccProtocol.constructIntent();
    intent.setData(uri);
    intent.setPackage(iccApp.getPackageName());

    boolean supportsServices = IccProtocol.doesIccVersionSupportServices(version);
    if (supportsServices) {
      intent.setClassName(iccApp.getPackageName(), iccApp.getServiceName());
      intent.putExtra(Intent.EXTRA_BCC, iccApp.getServiceName());
    } else {
      if (iccApp.getActivityName() != null) {
        GTLog.DBGPRINTF(16, TAG, "sendSideChannelData() dest activity:" + iccApp.getActivityName() + "\n");
        GTLog.DBGPRINTF(16, TAG, "sendSideChannelData() dest package:" + iccApp.getPackageName() + "\n");
        intent.setClassName(iccApp.getPackageName(), iccApp.getActivityName());
      } else {
        GTLog.DBGPRINTF(16, TAG, "sendSideChannelData() dest activity:" + IccActivity.class.getName() + "\n");
        intent.setClassName(iccApp.getPackageName(), IccActivity.class.getName());
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      intent.putExtra(Intent.EXTRA_BCC, IccActivity.class.getName());
    }

    try {
      GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): target app is: " + 
          iccApp.getPackageName() + ", sender is: " + GTBaseContext.getInstance().getApplicationContext().getPackageName() + "\n");

      intent.putExtra(Intent.EXTRA_TITLE, source);
      intent.putExtra(Intent.EXTRA_CC, GTBaseContext.getInstance().getApplicationContext().getPackageName());

      if (supportsServices) {
        GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): Sending To Service\n");
        if (IccProtocol.shouldEnforceIccIdentity(version)) {
          GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): Adding ICC Identity\n");
          intent.putExtra("GD_ICC_SYSTEM_BUNDLE", IccProtocol.createIccIdentityItem(iccApp));
        }
        if (version.compareTo(IccVersion.V2_3) >= 0) {
          ServiceBinder binder = new ServiceBinder(intent);
          binder.bind(cmd);
        } else {
          try {
            GTBaseContext.getInstance().getApplicationContext().startService(intent);
          }
          catch (Exception e) {
            GTLog.DBGPRINTF(12, TAG, "startService Exception: " + e.toString() + "\n");
            return 5;
          }
        }
      } else {
        sendToIccActivity(intent, cmd);
      }     
      
      GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): sent intent " + cmd + "\n");

    } catch (ActivityNotFoundException e) {
      GTLog.DBGPRINTF(12, TAG, "sendSideChannelData(): activity not found\n");
      return 2;
    } catch (SecurityException e) {
      GTLog.DBGPRINTF(12, TAG, "sendSideChannelData(): permission denied. App is not able to communicate with specified app\n");
      return 3;
    }   

    if (sendingMayHaveFailed(version)) {
      // with background activity start restrictions there is no guarantee that a message (as an Activity) will be received by non active apps
      GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): Sending of message may have failed\n");
      return 6;
    }

    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): OUT\n");
    return 1;
  }

  /**
   * Used to start activity responsible for icc communication.
   * @param intent Intent to be passed to iccActivity
   * @param cmd Command representing the data load
   */
  private void sendToIccActivity(Intent intent, IccCommand cmd) {
    GTLog.DBGPRINTF(16, TAG, "sendSideChannelData(): Sending To Activity " + cmd + "\n");
    if (cmd == IccCommand.CON_REQ) {
      GTUtils.waitFor(CON_REQ_WAIT);
    }
    GTBaseContext.getInstance().getApplicationContext().startActivity(intent);               
  }

  /**
   * Will decide that sending may have failed if Android restricts background activity starts
   * and sending version is less than V2_5.
   * @param version Version of the data to be sent
   * @return True - if sending may have failed, False - otherwise
   */
  private boolean sendingMayHaveFailed(IccVersion version) {
    return AndroidVersionUtils.androidHasBackgroundActivityStartRestrictions() &&
        (IccVersion.V2_5.compareTo(version) > 0);
  }

  /**
   * Construct URL to be sent to other GDWear device.
   * @param senderNode Node representing the GDWear device sending the URL
   * @param senderNodeName Name representing the GDWear device sending the URL
   * @param appInfo GDWear Application Information
   * @param source Id of sending GDWear device
   * @param data URI data
   * @param cmd Command used to trigger the destination app
   * @param version Version of the side channel protocol and data being sent
   * @param extraData Extra data that was attached to the URI Query in order to be passed to the destination
   * @return the constructed ICC URL
   */
  private static String constructMessageURL(String senderNode, String senderNodeName, 
      InterDeviceManager.GDAppInfo appInfo, String source, String data, IccCommand cmd, IccVersion version, 
      Map<String, Object> extraData) {
    extraData.put("interd_sending_node", senderNode);
    extraData.put("interd_sending_node_name", senderNodeName);
    if (appInfo != null) {
      extraData.put("interd_gdappid", appInfo.mGDAppID);
      extraData.put("interd_gdappversion", appInfo.mGDAppVersion);
    }
    return IccProtocol.constructIccURL(source, data, cmd, version, extraData);
  }

}
