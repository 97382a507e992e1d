/*
 * Declares a Hilt entry point installed in the singleton component, whose one method lets that
 * component fill the injected fields of a DorvonixApplication.
 */
package com.dorvonix;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface DorvonixApplication_GeneratedInjector {
  void injectDorvonixApplication(DorvonixApplication dorvonixApplication);
}
