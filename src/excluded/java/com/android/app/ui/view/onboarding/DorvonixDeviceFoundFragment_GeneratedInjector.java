/*
 * Declares a Hilt entry point installed in FragmentComponent, so that component implements the
 * single method below and fills the injected members of the fragment passed to it.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixDeviceFoundFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvonixDeviceFoundFragment_GeneratedInjector {
  void injectDorvonixDeviceFoundFragment(DorvonixDeviceFoundFragment dorvonixDeviceFoundFragment);
}
