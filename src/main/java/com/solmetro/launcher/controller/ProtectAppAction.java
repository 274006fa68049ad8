/*
 * Launcher entry for a Protect app whose launch route is fixed at construction: bring it forward
 * over ICC, open its Play Store page, or open it through openInBbAppStore. The controller picks
 * the LaunchType and supplies an icon resolved from the resource ids set in the static block.
 */
package com.solmetro.launcher.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.solmetro.gd.icc.GDService;
import com.solmetro.gd.icc.GDServiceException;
import com.solmetro.launcher.R;
import com.solmetro.launcher.util.AppLauncherUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.items.LauncherItem;

public class ProtectAppAction extends LauncherItem
{
    public static enum LaunchType
    {
        ICC, GOOGLE_STORE, BB_APPSTORE;
    }

    public static int protectIcon;
    public static int protectEnterpriseIcon;
    /**
     * Holds the launch route chosen by the caller; launch switches on it.
     */
    private final LaunchType controller;

    public ProtectAppAction(LaunchType launchType, Drawable icon, String label, String pkgName, String action)
    {
        super(icon, label, pkgName, action);
        controller = launchType;
    }

    /**
     * Uses the item's action as the ICC target; a GDServiceException is logged at verbose level
     * and not rethrown, so a failed launch has no other effect.
     */
    private void launchViaIcc()
    {
        try
        {
            GDService.bringToFront(getAction());
        }
        catch (GDServiceException ex)
        {
            String pkg = getPackageName();
            Logger.verbose(ProtectAppAction.class, "LAUNCHER_LIB", "Failed to launch " + pkg);
        }
    }

    @Override
    public void launch(Activity activity)
    {
        String type = String.valueOf(controller);
        Logger.info(ProtectAppAction.class, "LAUNCHER_LIB", "type: " + type);
        LaunchType launcType = controller; 
        switch (launcType){
	        case ICC: 
	        	Logger.verbose(ProtectAppAction.class, "LAUNCHER_LIB", "Launch Protect App through ICC");
	        	launchViaIcc();
	        	break;
	        case GOOGLE_STORE:
	        	Logger.verbose(ProtectAppAction.class, "LAUNCHER_LIB", "Launch Protect App in a playstore");
	        	AppLauncherUtils.launchInPlayStore(activity, this);
	        	break;
	        case BB_APPSTORE:
	        	Logger.verbose(ProtectAppAction.class, "LAUNCHER_LIB", "Open Protect App in a bbstore");
	        	// Only the package name is passed on this path, while the Play Store path passes
	        	// the whole item.
	        	AppLauncherUtils.openInBbAppStore(activity, getPackageName());
	        	break;
        }
    }

    @Override
    public int getType()
    {
        // Every Protect action reports the fixed type 1.
        return 1;
    }

    /**
     * Runs when the class is initialised, so the icon ids are set before the controller reads them
     * to build Protect actions.
     */
    static 
    {
    	protectIcon = R.drawable.protect_icon;
    	protectEnterpriseIcon = R.drawable.protect_enterprise_icon;
    }
}
