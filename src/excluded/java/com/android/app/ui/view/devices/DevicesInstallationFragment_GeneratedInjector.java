/*
 * Declares the entry point, installed in FragmentComponent, through which the component injects a
 * DevicesInstallationFragment's dependencies.
 */
package com.android.app.ui.view.devices;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DevicesInstallationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DevicesInstallationFragment_GeneratedInjector {
  /**
   * The fragment passed in receives its dependencies from the component.
   */
  void injectDevicesInstallationFragment(DevicesInstallationFragment devicesInstallationFragment);
}
