/*
 * Declares the Hilt entry point through which the fragment component injects
 * ControlCentreFragment's dependencies.
 */
package com.android.app.ui.view.controlcentre;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ControlCentreFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ControlCentreFragment_GeneratedInjector {
  /**
   * The component installed in FragmentComponent implements this to fill the fragment's injected
   * members.
   */
  void injectControlCentreFragment(ControlCentreFragment controlCentreFragment);
}
