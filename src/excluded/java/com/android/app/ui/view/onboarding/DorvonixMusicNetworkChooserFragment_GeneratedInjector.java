/*
 * Declares a Hilt entry point installed in FragmentComponent; that component implements the single
 * method below and uses it to fill the injected members of the passed fragment.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixMusicNetworkChooserFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvonixMusicNetworkChooserFragment_GeneratedInjector {
  void injectDorvonixMusicNetworkChooserFragment(
      DorvonixMusicNetworkChooserFragment dorvonixMusicNetworkChooserFragment);
}
