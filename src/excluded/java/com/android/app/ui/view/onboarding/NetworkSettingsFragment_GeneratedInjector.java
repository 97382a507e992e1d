/*
 * Fragment-component entry point whose single method fills the injected members of a
 * NetworkSettingsFragment, passed in as its argument.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NetworkSettingsFragment.class
)
public interface NetworkSettingsFragment_GeneratedInjector {
  void injectNetworkSettingsFragment(NetworkSettingsFragment networkSettingsFragment);
}
