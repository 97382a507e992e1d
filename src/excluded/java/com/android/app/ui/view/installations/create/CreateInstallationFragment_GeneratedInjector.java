/*
 * Provides Hilt's fragment component with a member-injection entry point, whose single method
 * fills the injected fields of a CreateInstallationFragment passed to it.
 */
package com.android.app.ui.view.installations.create;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CreateInstallationFragment.class
)
public interface CreateInstallationFragment_GeneratedInjector {
  void injectCreateInstallationFragment(CreateInstallationFragment arg0);
}
