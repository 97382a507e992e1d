/*
 * Declares the entry point that Hilt installs in FragmentComponent, letting the fragment component
 * inject the fields of the DeviceAdvancedSettingsFragment it receives.
 */
package com.android.app.ui.view.devices.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceAdvancedSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceAdvancedSettingsFragment_GeneratedInjector {
  void injectDeviceAdvancedSettingsFragment(
      DeviceAdvancedSettingsFragment deviceAdvancedSettingsFragment);
}
