/*
 * Declares a Hilt entry point installed in FragmentComponent; the component implements the single
 * method below, which fills the injected members of the physical-setup fragment passed in.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixSquaresPhysicalSetupFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvonixSquaresPhysicalSetupFragment_GeneratedInjector {
  void injectDorvonixSquaresPhysicalSetupFragment(
      DorvonixSquaresPhysicalSetupFragment dorvonixSquaresPhysicalSetupFragment);
}
