/*
 * Declares the Hilt entry point in FragmentComponent through which the fragment component fills in
 * the fields of a given ReplaceDeviceFragment.
 */
package com.android.app.ui.view.devices.replace;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReplaceDeviceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReplaceDeviceFragment_GeneratedInjector {
  void injectReplaceDeviceFragment(ReplaceDeviceFragment replaceDeviceFragment);
}
