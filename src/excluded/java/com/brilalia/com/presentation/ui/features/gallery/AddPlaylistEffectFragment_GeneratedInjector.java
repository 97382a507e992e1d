/*
 * Hilt entry point installed in FragmentComponent, so that component implements this interface.
 * Calling the method fills the injected members of an AddPlaylistEffectFragment from the
 * component.
 */
package com.brilalia.com.presentation.ui.features.gallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddPlaylistEffectFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddPlaylistEffectFragment_GeneratedInjector {
  void injectAddPlaylistEffectFragment(AddPlaylistEffectFragment addPlaylistEffectFragment);
}
