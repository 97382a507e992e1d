/*
 * Hilt entry point installed in FragmentComponent: the fragment component implements this
 * interface, and calling injectDeviceInfoFragment fills DeviceInfoFragment's injected members from
 * that component's bindings.
 */
package com.android.app.ui.view.devices.info;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceInfoFragment_GeneratedInjector {
  void injectDeviceInfoFragment(DeviceInfoFragment deviceInfoFragment);
}
