/*
 * Hilt entry point installed in the fragment component; its single method performs member
 * injection into a PlaylistFragmentV2, and OriginatingElement links it to that class.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PlaylistFragmentV2.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PlaylistFragmentV2_GeneratedInjector {
  void injectPlaylistFragmentV2(PlaylistFragmentV2 playlistFragmentV2);
}
