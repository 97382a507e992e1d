/*
 * Declares the entry point that Hilt's fragment component implements to inject dependencies into
 * an AddPlaylistEffectFragment via injectAddPlaylistEffectFragment.
 */
package com.android.app.ui.view.gallery.playlist;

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
