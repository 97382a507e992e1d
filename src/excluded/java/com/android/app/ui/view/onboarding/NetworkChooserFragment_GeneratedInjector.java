/*
 * Entry point on the fragment component that takes a NetworkChooserFragment and fills its injected
 * members in one call.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NetworkChooserFragment.class
)
public interface NetworkChooserFragment_GeneratedInjector {
  void injectNetworkChooserFragment(NetworkChooserFragment networkChooserFragment);
}
