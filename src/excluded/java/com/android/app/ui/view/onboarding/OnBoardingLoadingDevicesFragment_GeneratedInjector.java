package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Calling it fills OnBoardingLoadingDevicesFragment's
 * injected members.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OnBoardingLoadingDevicesFragment.class
)
public interface OnBoardingLoadingDevicesFragment_GeneratedInjector {
  void injectOnBoardingLoadingDevicesFragment(OnBoardingLoadingDevicesFragment onBoardingLoadingDevicesFragment);
}
