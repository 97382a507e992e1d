/*
 * Hilt entry point in the fragment component whose one method lets the component inject the fields
 * of a WiFiAssociationFragment passed to it.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WiFiAssociationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WiFiAssociationFragment_GeneratedInjector {
  void injectWiFiAssociationFragment(WiFiAssociationFragment wiFiAssociationFragment);
}
