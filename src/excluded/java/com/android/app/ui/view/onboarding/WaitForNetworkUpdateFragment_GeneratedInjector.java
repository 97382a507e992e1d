/*
 * Hilt entry point installed in the fragment component; its single method lets the component
 * inject the dependency fields of a WaitForNetworkUpdateFragment it is handed.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WaitForNetworkUpdateFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WaitForNetworkUpdateFragment_GeneratedInjector {
  void injectWaitForNetworkUpdateFragment(
      WaitForNetworkUpdateFragment waitForNetworkUpdateFragment);
}
