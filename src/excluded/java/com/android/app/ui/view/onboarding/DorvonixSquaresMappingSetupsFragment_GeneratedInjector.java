/*
 * Declares a Hilt entry point installed in FragmentComponent; the component implements the one
 * method below to fill the injected members of the mapping-setups fragment passed in.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixSquaresMappingSetupsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvonixSquaresMappingSetupsFragment_GeneratedInjector {
  void injectDorvonixSquaresMappingSetupsFragment(
      DorvonixSquaresMappingSetupsFragment dorvonixSquaresMappingSetupsFragment);
}
