/*
 * Hilt entry point for FragmentComponent. The component implements this interface, and the method
 * performs member injection on the EffectsGalleryFragment it is given.
 */
package com.brilalia.com.presentation.ui.features.gallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EffectsGalleryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EffectsGalleryFragment_GeneratedInjector {
  void injectEffectsGalleryFragment(EffectsGalleryFragment effectsGalleryFragment);
}
