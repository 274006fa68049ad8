/*
 * Hilt entry point in the activity component; its injectActivity is the call
 * Hilt_UpdateDeviceNumberActivity uses to fill the activity's injected members.
 */
package com.sydera.myids.onboarding.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = UpdateDeviceNumberActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface UpdateDeviceNumberActivityEntryPoint {
   void injectActivity(UpdateDeviceNumberActivity activity);
}
