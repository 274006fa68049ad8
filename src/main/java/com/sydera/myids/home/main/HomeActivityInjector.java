/*
 * Activity-component entry point through which Hilt_HomeActivity, after casting its component,
 * injects HomeActivity's fields a single time.
 */
package com.sydera.myids.home.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = HomeActivity.class
)
@GeneratedEntryPoint
public interface HomeActivityInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
