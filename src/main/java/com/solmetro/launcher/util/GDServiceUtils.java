/*
 * Finds GD service providers and sends launch and open-url requests to other applications through
 * GDServiceClient. launchSectionWith hands a launch either straight to the in-process
 * GDServiceListener, when the target is the calling app, or to the target's launch provider found
 * by findProvider and sent through sendLaunch. openUrl splits in a similar way, based on
 * isGoodApp. Before each GDServiceClient send, LauncherManager's client listener is registered.
 * Whether the calling activity is finished depends on the path taken.
 */
package com.solmetro.launcher.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.gd.error.GDNotAuthorizedError;
import com.solmetro.gd.icc.GDICCForegroundOptions;
import com.solmetro.gd.icc.GDServiceClient;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.icc.GDServiceException;
import com.solmetro.gd.icc.GDServiceListener;
import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.R;
import com.solmetro.launcher.controller.LauncherController;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.items.ServiceLauncherLog;
import com.solmetro.launcher.webapps.AccessWebApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class GDServiceUtils
{
  /**
   * Returns the first application-type provider of the service and version whose address, minus
   * any ICCRECEIVINGACTIVITY suffix, equals packageName. Returns null when nothing matches or when
   * the lookup throws GDNotAuthorizedError, which is logged.
   */
  public static GDServiceProvider findProvider(String packageName, String service, String version)
  {
    Collection <GDServiceProvider> ALLProviders;
    try
    {
      ALLProviders = GDAndroid.getInstance().getServiceProvidersFor(service, version, GDServiceType.GD_SERVICE_TYPE_APPLICATION);
      for (GDServiceProvider p : ALLProviders)
      {
        String address = stripIccSuffix(p);
        if (address.equals(packageName))
        {
          return p;
        }
      }
    }
    catch (GDNotAuthorizedError e)
    {
      Log.e("GDUtil", "WHY DID THIS HAPPEN?!!!", e);
    }
    return null;
  }
  
  /**
   * Returns the first provider whose stripped address is accepted by isGoodApp, or null for a null
   * list or no match.
   */
  private static GDServiceProvider findGoodProvider(List providers)
  {
    if (providers == null)
    {
      return null;
    }
    for (GDServiceProvider p : (List <GDServiceProvider>) providers)
    {
      String address = stripIccSuffix(p);
      if (isGoodApp(address))
      {
        return p;
      }
    }
    return null;
  }
  
  /**
   * Drops a trailing ".ICCRECEIVINGACTIVITY" segment, compared without regard to case, so
   * "a.b.IccReceivingActivity" becomes "a.b". Other addresses come back unchanged, and a null
   * address gives null. Requiring lastDot > 0 leaves an address that starts with a dot untouched.
   */
  public static String stripIccSuffix(GDServiceProvider p)
  {
    String address = p.getAddress();
    if (address == null) 
    {
      return null;
    }
    int lastDot = address.lastIndexOf(".");
    if ((lastDot > 0) && ("ICCRECEIVINGACTIVITY".equalsIgnoreCase(address.substring(lastDot + 1))))
    {
      address = address.substring(0, lastDot);
    }
    return address;
  }
  
  public static List getServerClusters(String service)
  {
    // Queries server-type providers with a null version and concatenates the server cluster
    // vectors of all of them, skipping null vectors.
    Collection <GDServiceProvider> providers = GDAndroid.getInstance().getServiceProvidersFor(service, null, GDServiceType.GD_SERVICE_TYPE_SERVER);
    List result = new ArrayList();
    for (GDServiceProvider p : providers)
    {
      Vector c = p.getServerCluster();
      if (c != null)
      {
        result.addAll(c);
      }
    }
    return result;
  }
  
 public static void launchFromRequest(Activity activity, LauncherItem launchRequest)
  {
    // The item's own package name is the target.
    launchSectionWith(activity, launchRequest.getPackageName(), launchRequest.getAction(), launchRequest.getTitle());
  }
  
  private static void showNoProviderError(Activity activity, String title) 
  {
    Toast.makeText(activity, R.string.launcher_no_open_url_provider, Toast.LENGTH_SHORT).show();
    Logger.error(AccessWebApp.class, "Failed to launch web app " + title + ": there are no open-url service providers.");
  }
  
  /**
   * Like launchFromRequest, but with an explicit target package; only the action and title are
   * taken from the item.
   */
  public static void launchSection(Activity activity, String packageName, LauncherItem launchRequest)
  {
    launchSectionWith(activity, packageName, launchRequest.getAction(), launchRequest.getTitle());
  }
  
  /**
   * Builds the launch arguments (caller label, and the section as location) and delivers them. For
   * the calling app's own package, they go to the registered GDServiceListener or, if none is set,
   * into the activity's intent as "action" with result code 200. For any other package, they go to
   * its launch provider through sendLaunch. The activity is finished after either delivery. It
   * stays open if no provider is found, or if sending throws GDServiceException, which also shows
   * a toast.
   */
  private static void launchSectionWith(Activity activity, String packageName, String section, String title)
  {
    try
    {
      Map args = new HashMap();
      args.put("callerDisplayName", LauncherController.getAppLabel());
      // String.valueOf turns a null section into the text "null" rather than a null value.
      args.put("location", String.valueOf(section));
      
      Logger.infoWithTag(ServiceLauncherLog.class, "LAUNCHER_LIB", "launchGoodAppSection for " + packageName + " called -> section =" + section);
      
      if (activity.getPackageName().equals(packageName))
      {
        Logger.debug(ServiceLauncherLog.class, "Perform action within calling applicaiton");
        GDServiceListener sl = LauncherManager.getInstance().getServiceListener();
        if (sl != null)
        {
          
          Logger.debug(ServiceLauncherLog.class, "Using GDServiceListener directrly.");
          // Calls the listener as if a launch message had arrived from this same app.
          sl.onReceiveMessage(activity.getPackageName(), "com.solmetro.gdservice.launch", "1.0.0.0", "launch", args, null, null);
        }
        else
        {
          Logger.info(ServiceLauncherLog.class, "Service listener not set. Using Intent to deliver action");
          Intent data = activity.getIntent();
          data.putExtra("action", section);
          activity.setResult(200, data);
        }
      }
      else
      {
        GDServiceProvider launchProvider = findLaunchProvider(packageName);
        if (launchProvider == null)
        {
          Logger.error(ServiceLauncherLog.class, "Failed to get service provider for " + packageName);
          return;
        }
        Logger.info(ServiceLauncherLog.class, "Using ICC mechanism to deliver action");
        sendLaunch(packageName, args, launchProvider, LauncherManager.getInstance().getServiceClientListener());
      }
      activity.finish();
      return;
    }
    catch (GDServiceException e)
    {
      Logger.errorWithTag(ServiceLauncherLog.class, "LAUNCHER_LIB", "Failed to launch " + packageName + " with command " + section);
      Toast.makeText(activity, activity.getString(R.string.launcher_launch_failed) + title + ".", Toast.LENGTH_SHORT).show();
    } 
  }
  
  /**
   * If the calling app passes isGoodApp, the URL goes to its own GDServiceListener as an "open"
   * message, with the item's package name as requester; with no listener nothing is sent and the
   * activity stays open. Otherwise the first open-url provider accepted by isGoodApp receives the
   * URL through GDServiceClient. In that branch the activity is finished even if sending throws,
   * and when no provider is found an error toast is shown first.
   */
  public static void openUrl(String url, Activity activity, LauncherItem menuItem) 
  {
    if (isGoodApp(activity.getPackageName()))
    {
      GDServiceListener sl = LauncherManager.getInstance().getServiceListener();
      if (sl != null) 
      {
        Logger.debug(AccessWebApp.class, "Using GDServiceListener directrly.");
        String requestingClientId = menuItem.getPackageName();
        String service = "com.solmetro.gdservice.open-url.http";
        String operation = "open";
        sl.onReceiveMessage(requestingClientId, service, "1.0.0.0", operation, url, null, null);
      }
    }
    else
    {
      GDServiceProvider p = findGoodProvider(GDAndroid.getInstance().getServiceProvidersFor("com.solmetro.gdservice.open-url.http", "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_APPLICATION));
      if (p == null)
      {
        showNoProviderError(activity, menuItem.getTitle());
        activity.finish();
        return;
      }
      try
      {
        GDServiceClient.setServiceClientListener(LauncherManager.getInstance().getServiceClientListener());
        GDServiceClient.sendTo(p.getAddress(), "com.solmetro.gdservice.open-url.http", "1.0.0.0", "open", url, null, GDICCForegroundOptions.PreferPeerInForeground);
      }
      catch (GDServiceException e)
      {
        Logger.errorWithTag(AccessWebApp.class, "LAUNCHER_LIB", "Failed to launch " + activity.getPackageName() + " with command " + menuItem.getAction());
      }
      activity.finish();
    }
  }
  
  /**
   * Registers the given listener on GDServiceClient, then sends the launch request to the
   * provider's full, unstripped address, asking for the peer to come to the foreground.
   */
  public static void sendLaunch(String packageName, Object args, GDServiceProvider serviceProvider, GDServiceClientListener listener)    throws GDServiceException  
  {
    String address = serviceProvider.getAddress();
    GDServiceClient.setServiceClientListener(listener);
    GDServiceClient.sendTo(address, "com.solmetro.gdservice.launch", "1.0.0.0", "launch", args, null, GDICCForegroundOptions.PreferPeerInForeground);
  }
  
  public static GDServiceProvider findLaunchProvider(String packageName)
  {
    return findProvider(packageName, "com.solmetro.gdservice.launch", "1.0.0.0");
  }
  
  /**
   * True only if the provider lists an application-type service with the launch identifier; a null
   * service vector gives false.
   */
  protected static boolean hasLaunchService(GDServiceProvider p)
  {
    Vector services = p.getServices();
    if (services != null)
    {
      for (GDServiceDetail svc : (Vector <GDServiceDetail>) services)
      {
        if ((svc.getServiceType() == GDServiceType.GD_SERVICE_TYPE_APPLICATION) && ("com.solmetro.gdservice.launch".equals(svc.getIdentifier())))
        {
          return true;
        }
      }
    }
    return false;
  }
  
  public static boolean isGoodApp(String packageName)
  {
    return ("com.solmetro.goodaccess.enterprise".equals(packageName)) || ("com.solmetro.gdgma".equals(packageName));
  }
  
  /**
   * Requires a non-empty package name, a matching launch provider, and an application-type launch
   * service on that provider.
   */
  public static boolean isLaunchAvailable(String packageName)
  {
    if (TextUtils.isEmpty(packageName))
    {
      return false;
    }
    GDServiceProvider provider = findLaunchProvider(packageName);
    if (provider == null)
    {
      return false;
    }
    return hasLaunchService(provider);
  }
  
  public static boolean hasThreatDetection(String packageName)
  {
    String ping = "com.garrobex.dynamics.service.threatdetection";
    Collection <GDServiceProvider> providers = GDAndroid.getInstance().getServiceProvidersFor(ping, "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_APPLICATION);
    // Compares provider identifiers, not addresses as findProvider does, with packageName.
    for (GDServiceProvider p :providers)
    {
      String id = p.getIdentifier();
      if (id.equals(packageName))
      {
        return true;
      }
    }
    return false;
  }
}
