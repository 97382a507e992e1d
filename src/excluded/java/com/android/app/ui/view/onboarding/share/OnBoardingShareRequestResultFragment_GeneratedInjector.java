/*
 * Declares the fragment-component entry point that Hilt_OnBoardingShareRequestResultFragment casts
 * its component to, then calls to inject the fragment's fields.
 */
package com.android.app.ui.view.onboarding.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnBoardingShareRequestResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OnBoardingShareRequestResultFragment_GeneratedInjector {
  void injectOnBoardingShareRequestResultFragment(OnBoardingShareRequestResultFragment onBoardingShareRequestResultFragment);
}
