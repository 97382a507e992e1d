/*
 * Provides Hilt's fragment component with a member-injection entry point, whose single method
 * fills the injected fields of an InstallationDetailFragment passed to it.
 */
package com.android.app.ui.view.installations.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InstallationDetailFragment.class
)
public interface InstallationDetailFragment_GeneratedInjector {
  void injectInstallationDetailFragment(InstallationDetailFragment arg0);
}
