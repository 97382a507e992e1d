/*
 * Hilt entry point installed in the fragment component, through which the component injects an
 * OnBoardingNameFragment; the base class casts its component to this type.
 */
package com.android.app.ui.view.onboarding.changename;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnBoardingNameFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OnBoardingNameFragment_GeneratedInjector {
  void injectOnBoardingNameFragment(OnBoardingNameFragment onBoardingNameFragment);
}
