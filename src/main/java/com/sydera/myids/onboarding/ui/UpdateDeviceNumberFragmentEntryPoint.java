/*
 * Fragment-component entry point through which Hilt_UpdateDeviceNumberFragment.inject delivers
 * dependencies to an UpdateDeviceNumberFragment instance.
 */
package com.sydera.myids.onboarding.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = UpdateDeviceNumberFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface UpdateDeviceNumberFragmentEntryPoint {
   void injectFragment(UpdateDeviceNumberFragment fragment);
}
