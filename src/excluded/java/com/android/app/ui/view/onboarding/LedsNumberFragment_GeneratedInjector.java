/*
 * Declares the single method through which the fragment component injects the members of a
 * LedsNumberFragment.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LedsNumberFragment.class
)
public interface LedsNumberFragment_GeneratedInjector {
  void injectLedsNumberFragment(LedsNumberFragment ledsNumberFragment);
}
