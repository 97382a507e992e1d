/*
 * Declares the Hilt entry point, installed in the fragment component, whose
 * injectShareInstallationFragment method lets that component fill a ShareInstallationFragment's
 * injected fields.
 */
package com.android.app.ui.view.installations.shareinstallation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareInstallationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShareInstallationFragment_GeneratedInjector {
  void injectShareInstallationFragment(ShareInstallationFragment shareInstallationFragment);
}
