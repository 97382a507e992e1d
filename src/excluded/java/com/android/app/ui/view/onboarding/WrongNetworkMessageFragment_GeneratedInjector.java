/*
 * Hilt entry point installed in the fragment component, exposing one method through which the
 * component injects the fields of a WrongNetworkMessageFragment.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WrongNetworkMessageFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WrongNetworkMessageFragment_GeneratedInjector {
  void injectWrongNetworkMessageFragment(
      WrongNetworkMessageFragment wrongNetworkMessageFragment);
}
