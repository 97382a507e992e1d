/*
 * Declares a Hilt entry point in FragmentComponent; the component implements the one method below,
 * which fills the injected members of the music association fragment it is given.
 */
package com.android.app.ui.view.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvonixMusicAssociationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvonixMusicAssociationFragment_GeneratedInjector {
  void injectDorvonixMusicAssociationFragment(
      DorvonixMusicAssociationFragment dorvonixMusicAssociationFragment);
}
