/*
 * Entry point on the singleton component whose method injects MyIDsApplication's fields;
 * ApplicationComponent implements it, so casting that component reaches it.
 */
package com.sydera.myids.coreapplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = MyIDsApplication.class
)
@GeneratedEntryPoint
public interface MyIDsApplicationInjector {
  void injectMyIDsApplication(MyIDsApplication myIDsApplication);
}
