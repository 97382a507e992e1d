/*
 * Declares the fragment-component entry point that Hilt_DeviceTypeSelectorFragment casts its
 * component to and calls once to fill DeviceTypeSelectorFragment's injected members.
 */
package com.android.app.ui.view.onboarding.devicetypeselector;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceTypeSelectorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceTypeSelectorFragment_GeneratedInjector {
  void injectDeviceTypeSelectorFragment(DeviceTypeSelectorFragment fragment);
}
