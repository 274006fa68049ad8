package com.solmetro.gt.icc;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.util.FilteredObjectInputStream;
import com.solmetro.gt.util.VersionComparator;
import com.solmetro.gt.utils.IccAppInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The static helper functions which are useful when doing ICC.
 */
public class IccProtocol {

    private final static String TAG = IccProtocol.class.getSimpleName();

    private final static String FRONT_ANNOTATION_SCREEN_TO_DISPLAY = "screenToDisplay";

    /**
     * Identifies the sender from the PendingIntent carried by the intent.
     * @param intent
     * @return sender's ICC service component or null if not identified.
     */
    public static ComponentName IccIdentityDiscovery(Intent intent)
    {
        ComponentName componentName = null;
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pendingIntent = intent.getParcelableExtra("GD_ICC_SYSTEM_BUNDLE",PendingIntent.class);
        } else {
            pendingIntent = (PendingIntent) intent.getParcelableExtra("GD_ICC_SYSTEM_BUNDLE");
        }


        if (pendingIntent != null)
        {
            GTLog.DBGPRINTF(16, "identityDiscovery PendingIntent exists\n");
            String iccSendingPackageName = pendingIntent.getCreatorPackage();
            GTLog.DBGPRINTF(16, "identityDiscovery Sending Package Name is = " + iccSendingPackageName + "\n");
            componentName = new ComponentName(iccSendingPackageName, "com.solmetro.gd.service.GDIccService");
        }

        return componentName;
    }

    /**
     * If identity enforcement does not apply to the intent's ICC version,
     * calling application can't be discovered (and returns null).
     * Otherwise, if the calling application could not be
     * discovered, returns null as well.
     * @param intent the intent to inspect
     * @return discovered calling application or null
     */
    public static String callingApplication(Intent intent) {

        String apptId = null;
        String logmsg = null;

        IccVersion version = getIccVersion(intent);
        if (shouldEnforceIccIdentity(version)) {
            ComponentName componentName = IccIdentityDiscovery(intent);
            if (componentName != null)
                apptId = componentName.getPackageName() + "." + componentName.getClassName();
            else
                logmsg = "processIccIntent No Calling Component Error, don't process\n";
        } else {
            logmsg = "applicationWhichCalledBringToFront called with ICC version prior to v2.5\n";
        }

        if (logmsg != null) {
            GTLog.DBGPRINTF(12, logmsg);
        }

        return apptId;
    }


    /**
     * Checks whether intent URI correctly points to GT authentication
     * framework (identified by sc2 scheme postfix)
     *
     * @param intent incoming intent request
     * @return true if the intent URI scheme is longer than 3 characters and ends with sc2, false otherwise.
     */
    public static boolean checkICCScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            GTLog.DBGPRINTF(16, TAG, "checkICCScheme(): intent is not consumed because of empty uri\n");
            return false;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            GTLog.DBGPRINTF(16, TAG, "checkICCScheme(): intent is not consumed because of empty scheme\n");
            return false;
        }

        int length = scheme.length();
        if (length> 3) {
            String suffix = scheme.substring(length - 3);

            if (!"sc2".equals(suffix)) {
                GTLog.DBGPRINTF(16, TAG, "checkICCScheme(): sent intent is not consumed, suffix=" + suffix + "\n");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Constructs the full ICC URL of the desired type, to be sent to the authentication framework.
     * Two versions of the URL are supported:
     *  - before V2.6: "%s.%s://%s/%s?%s", e.g. "appIccSchemePrefix.appIccSchemePostfix://GTIccVersion/CON_REQ?annotations"
     *  - starting from V2.6: "x-bb-icc.%s://%s/%s?%s", e.g. "x-bb-icc.appIccSchemePostfix://GTIccVersion/CON_REQ?annotations"
     * @param appIccSchemePrefix
     * @param appIccSchemePostfix
     * @param command
     * @param annotations
     * @return the constructed intent URL string
     */
    public static String constructIccURL(String appIccSchemePrefix, String appIccSchemePostfix,
                                         IccCommand command, IccVersion iccVersion, Map<String, Object> annotations) {
        final String commandValue;
        final String annotationsStr;
        final String oldURL;
        final String newURL;

        if (command == IccCommand.CHANGE_PASSWORD) {
            // CHANGE_PASSWORD gets translated into FRONT and it turns into the target application password change type.
            commandValue = IccCommand.FRONT.toStr();

            // and add that target application password change type parameter in the annotations
            Map<String, Object> modifiedAnnotations = new HashMap<String, Object>(annotations);
            modifiedAnnotations.put(FRONT_ANNOTATION_SCREEN_TO_DISPLAY, command.toStr());

            // process all annotations into a string format
            annotationsStr = processAnnotationsForURL(modifiedAnnotations);
        } else {
            commandValue = command.toStr();

            // process all annotations into a string format
            annotationsStr = processAnnotationsForURL(annotations);
        }
        oldURL = String.format("%s.%s://%s/%s?%s", appIccSchemePrefix, appIccSchemePostfix,
                iccVersion.toString(), commandValue,  annotationsStr);

        newURL = String.format("x-bb-icc.%s://%s/%s?%s", appIccSchemePostfix,
                iccVersion.toString(),
                commandValue,
                annotationsStr);

        if (VersionComparator.compareVersions(iccVersion.toString(), IccVersion.V2_6.toString()) >= 0) {
            return newURL;
        }

        return oldURL;
    }

    /**
     * Constructs the full ICC intent of the desired type
     *
     * @return constructed ICC intent
     */
    public static Intent constructIntent() {

        Intent intent = new Intent();
        intent.setAction(String.format("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND"));

        return intent;
    }

    private static ObjectInputStream createFilteredInputStream(InputStream stream) throws IOException
    {
        return new FilteredObjectInputStream(stream,
                Integer.class,
                Long.class,
                Boolean.class,
                String.class,
                byte[].class,
                Number.class);
    }

    /**
     * Creates a PendingIntent that brings the given application's ICC activity to front
     * and identifies this application as its creator.
     *
     * @param appInfo target application
     * @return the PendingIntent
     */
    public static PendingIntent createIccIdentityItem(IccAppInfo appInfo) {
        Intent intent = new Intent();
        intent.setClassName(appInfo.getPackageName(), "com.solmetro.gt.ndkproxy.icc.IccActivity");
        intent.putExtra("ICC_internal_activity_FRONT_command", true);

        int sdkVersion = Build.VERSION.SDK_INT;
        // raw PendingIntent flag values; the mutable flag is added above API 30
        int flags = sdkVersion > Build.VERSION_CODES.R ? 33554459 : 27;
        Bundle options = null;
        if (sdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions activityOptions = ActivityOptions.makeBasic();
            activityOptions.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            options = activityOptions.toBundle();
        }
        return PendingIntent.getActivity(GTBaseContext.getInstance().getApplicationContext(), 100, intent, flags, options);
    }

    private static void deserializeAnnotationEntry(Map<String, Object> annotations, String entry, int equalsIndex) {

        ObjectInputStream instream = null;

        String key = entry.substring(0, equalsIndex);
        String encodedValue = entry.substring(equalsIndex + 1);
        encodedValue = encodedValue.replaceAll("%3D", "=");
        try {
            byte[] bytes = Base64.decode(encodedValue, Base64.URL_SAFE);
            instream = createFilteredInputStream(new ByteArrayInputStream(bytes));

            Object annotationObj = instream.readObject();
            annotations.put(key, annotationObj);
        } catch (IOException e) {
            GTLog.DBGPRINTF(12, TAG, "receiveIntent(): IOException thrown\n");
        } catch(ClassNotFoundException exc) {
            GTLog.DBGPRINTF(12, TAG, "receiveIntent(): ClassNotFoundException thrown\n");
        } catch (IllegalArgumentException ex) {
            GTLog.DBGPRINTF(12, TAG, "receiveIntent(): IllegalArgumentException thrown\n");
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Checks if specified ICC version 'supports ICC services'.
     *
     * @param iccVersion
     */
    public static boolean doesIccVersionSupportServices(IccVersion iccVersion) {
        return (iccVersion != IccVersion.V1);
    }
    
    
    /**
     * Checks whether this application declares an enabled and exported GDIccService.
     *  
     * @return
     */
    public static boolean doesMyAppSupportIccServices() {
    	
    	Context context = GTBaseContext.getInstance().getApplicationContext();
    	PackageManager pm = context.getPackageManager();
    	
    	
    	PackageInfo Packageinfo;
		try {
			Packageinfo = pm.getPackageInfo(GTBaseContext.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {


            // if I can't get the services, I report that I don't support them
            GTLog.DBGPRINTF(12, "doesMyAppSupportIccServices() - could not get list of services");
			return false;
		} 

        ServiceInfo[] services = Packageinfo.services;
        if (services == null) {
            return false;
        }
        for (ServiceInfo serv : services)
        {
        	
            if (serv.name.equals("com.solmetro.gd.service.GDIccService") && serv.enabled && serv.exported)
            {
            	return true;
            }
        }
        
        
    	return false;
    }

    /**
     * Extracts the ICC version from the HOST part of the intent URI.
     *
     * @param intent intent request
     * @return Null if version is not present or not recognized, otherwise returns specific version
     */
    public static IccVersion getIccVersion(Intent intent) {
        Uri uri = intent.getData();
        return getIccVersion(uri);
    }
    
    public static IccVersion getIccVersion(Uri uri) {
        String version = uri.getHost();
        if (version == null) {
            GTLog.DBGPRINTF(16, TAG, "getIccVersion(): version is not present\n");
            return null;
        }

        GTLog.DBGPRINTF(16, TAG, "getIccVersion(): version:" + version + "\n");

        return IccVersion.fromString(version);
    }

    /**
     * Obtains the ICC version from "original" intent.
     * The difference between the flavors of this method is just the type of the
     * first param, everything else is identical.
     *
     * @param intentExtras
     * @return
     */
    public static IccVersion getIccVersion(Bundle intentExtras) {

        String versionStr = null;
        if (intentExtras != null && intentExtras.containsKey(IccVersion.GD_ICC_VERSION)) {
            versionStr = Float.toString(intentExtras.getFloat(IccVersion.GD_ICC_VERSION));
        }
        return IccVersion.fromString(versionStr);
    }

    /**
     * Extracts the ICC command part from the full URI
     *
     * @param uri of the intent request
     * @return IccCommand
     */
    public static IccCommand getIntentICCCommandType(Uri uri) {

        final List<String> urlPaths = uri.getPathSegments();
        GTLog.DBGPRINTF(16, TAG, "getIntentICCCommandType(): urlPaths:" + urlPaths + "\n");

        String commandStr = null;
        if (!urlPaths.isEmpty()) {
            commandStr = urlPaths.get(0);
            GTLog.DBGPRINTF(16, TAG, "getIntentICCCommandType(): command:" + commandStr + "\n");
        }

        return IccCommand.fromString(commandStr);
    }

    /**
     * If the ICC command is a FRONT request, this method will return
     * a String with the exeact screen to display as indicated by the
     * screenToDisplay annotation.
     *
     * @param command FRONT command type
     * @param annotations custom annotations map
     * @return screen to display, or null if not a FRONT request or no String annotation is present
     */
    public static String getScreenToDisplayForFrontRequest(IccCommand command, Map<String, Object> annotations) {
        String screen = null;
        if (command == IccCommand.FRONT) {
            Object obj = annotations.get(FRONT_ANNOTATION_SCREEN_TO_DISPLAY);
            if (obj instanceof String)
            {
                screen = (String) obj;
            }
        }
        return screen;
    }

    /**
     * @param intent incoming intent request
     * @param componentInfo if not null, identified sending package
     * @return sender data containing the side channel event and optional pending intent
     */
    public static IccSenderData getSenderData(Intent intent, ComponentName componentInfo) {

        PendingIntent pendingIntent = null;
        IccSideChannelEvent sideChannelEvent = onReceivedIntent(intent, componentInfo);
        if (sideChannelEvent == null) {
            return null;
        }

        boolean queued = intent.getBooleanExtra("ICC_Intent_Queued", false);
        if (!queued) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pendingIntent = intent.getParcelableExtra("GD_ICC_SYSTEM_BUNDLE",PendingIntent.class);
            } else {
                pendingIntent = (PendingIntent) intent.getParcelableExtra("GD_ICC_SYSTEM_BUNDLE");
            }
        }

        return new IccSenderData(sideChannelEvent, pendingIntent);
    }

    /**
     *
     * @param version protocol version specified in the intent e.g. scheme://2/REQ_CON?...
     * @return true if version is supported
     */
    public static boolean isValidIccProtocolVersion(IccVersion version)
    {
        return (EnumSet.of(IccVersion.V1, IccVersion.V2, IccVersion.V2_1, IccVersion.V2_2, IccVersion.V2_3,
                IccVersion.V2_4, IccVersion.V2_5, IccVersion.V2_6)).contains(version);
    }

    /**
     * Parses an ICC intent that has been received by the client.
     * Parsing will fail if either the URI is invalid, or a target app IDs isn't provided.
     *
     * @param intent
     * @param componentName identified sender; if null, the sender is taken from the intent extras.
     * @return the appropriate ICC side channel event populated with available decoded annotations.
     */
    public static IccSideChannelEvent onReceivedIntent(Intent intent, ComponentName componentName) {
        String appId;
        String senderAppPackage;
        String senderActivityName;

        if (componentName == null) {

            // extras may be null
            if (intent.getExtras() != null){
                appId = intent.getExtras().getString(Intent.EXTRA_TITLE);
                senderAppPackage = intent.getExtras().getString(Intent.EXTRA_CC);
                senderActivityName = intent.getExtras().getString(Intent.EXTRA_BCC);
            }
            else
            {
                appId = null;
                senderAppPackage = null;
                senderActivityName = null;
            }
        }
        else
        {
            senderAppPackage = componentName.getPackageName();
            senderActivityName = componentName.getClassName();

            appId = senderAppPackage + "." + senderActivityName;

        }

        GTLog.DBGPRINTF(16, TAG,"onReceivedIntent(): targetAppId: " + appId + ", senderAppPkg: " +
                senderAppPackage + ", senderAppActivity: " + senderActivityName + "\n");

        if (appId == null) {
            GTLog.DBGPRINTF(16, TAG, "onReceivedIntent(): app id unavailable\n");
            return null;
        }

        Uri parsedURI = intent.getData();

        // if intent url scheme is not pointing to authentication framework, simply return
        if (!checkICCScheme(intent)) {
            return null;
        }

        IccVersion version  = getIccVersion(parsedURI);

        if( version == null )
        {
            // bad icc version
            return null;
        }

        IccCommand command  = getIntentICCCommandType(parsedURI);
        if (command == null ) {
            GTLog.DBGPRINTF(16, TAG, "onReceivedIntent(): wrong ICC syntax.\n");
            return null;
        }
        String query = parsedURI.getQuery();
        if (query == null) {
            GTLog.DBGPRINTF(16, TAG, "onReceivedIntent(): wrong ICC syntax QAZS.\n");
            return null;
        }

        Map<String, Object> annotations = new HashMap<String, Object>();
        int ampersandIndex = query.indexOf('&');
        if (ampersandIndex == -1) {
            ampersandIndex = query.length();
        }
        while (ampersandIndex > 0) {
            String entry = query.substring(0, ampersandIndex);
            int equalsIndex = entry.indexOf('=');
            if (equalsIndex <= 0) break;
            deserializeAnnotationEntry(annotations, entry, equalsIndex);
            ampersandIndex++;
            if (ampersandIndex >= query.length()) {
                break;
            }
            query = query.substring(ampersandIndex);
            ampersandIndex = query.indexOf('&');
            if (ampersandIndex == -1) {
                ampersandIndex = query.length();
            }
        }

        GTLog.DBGPRINTF(16, TAG, "onReceivedIntent() processed annotations.size()=" + annotations.size() + "\n");

        IccSideChannelEvent clientEvent = new IccSideChannelEvent();
        clientEvent.appBundleId = appId;
        clientEvent.senderAppPackage = senderAppPackage;
        clientEvent.senderActivityName = senderActivityName;
        clientEvent.sideChannelMarker = "sc2";
        clientEvent.version = version;
        clientEvent.command = command;
        clientEvent.annotations = annotations;

        GTLog.DBGPRINTF(16, TAG, "onReceivedIntent() OUT => " + clientEvent.command + "\n");

        return clientEvent;
    }

    /**
     * Returns string representing serialized intent annotations, e.g. "lable=srtingValue"
     *
     * @param annotations custom annotations map
     * @return a string representing all annotations
     */
    private static String processAnnotationsForURL(Map<String, Object> annotations) {
        GTLog.DBGPRINTF(16, TAG, "processAnnotationsForURL() IN:  annotations.size:" +
                annotations.size() + "\n");

        ObjectOutputStream outstream;
        String annotationString = "";
        boolean first = true;
        for (Map.Entry<String, Object> entry : annotations.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            ByteArrayOutputStream bstream = new ByteArrayOutputStream();

            byte[] bytes = null;
            try {
                outstream = new ObjectOutputStream(bstream);
                outstream.writeObject(value);
                outstream.flush();
                outstream.close();
                bytes = bstream.toByteArray();
                bstream.close();
            } catch (IOException e) {
                GTLog.DBGPRINTF(12, TAG, "processAnnotationsForURL(): IOException\n");
            }

            if (null != bytes) {
                String encodedValue = Base64.encodeToString(bytes, Base64.URL_SAFE);
                encodedValue.replaceAll("=", "%3D");
                String entryStr;

                if (!first) {
                    entryStr = String.format("&%s=%s", key, encodedValue);
                } else {
                    entryStr = String.format("%s=%s", key, encodedValue);
                    first = false;
                }
                annotationString = annotationString.concat(entryStr);
            }
        }
        GTLog.DBGPRINTF(16, TAG, "processAnnotationsForURL() OUT => " + annotationString + "\n");

        return annotationString;
    }

    /**
     * @param version SW ICC version
     * @return true if the discovery of the identity of the calling application
     * must be enforced, false otherwise.
     */
    public static boolean shouldEnforceIccIdentity(IccVersion version) {

        return version != IccVersion.V1 && version != IccVersion.V2;
    }
    
    /**
     * @param version current ICC version
     * @return True if responses have to be sent in the FRONT_RESP
     * for the specified version (ICC version 2.5 and above).
     *
     */
    public static boolean shouldSendResponseToFront(IccVersion version) {

        return (VersionComparator.compareVersions(version.toString(), IccVersion.V2_5.toString()) >= 0);
    }
}
