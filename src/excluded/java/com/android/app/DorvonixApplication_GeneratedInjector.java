/*
 * Hilt entry point in the singleton component whose single method, once the component implements
 * it, fills a DorvonixApplication's injected fields.
 */
package com.android.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = DorvonixApplication.class
)
@InstallIn(SingletonComponent.class)
public interface DorvonixApplication_GeneratedInjector {
  void injectDorvonixApplication(DorvonixApplication dorvonixApplication);
}
