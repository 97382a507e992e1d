/*
 * Hilt entry point installed in the fragment component; its single method performs member
 * injection into a GalleryTabFragment, and OriginatingElement links it to that class.
 */
package com.brilalia.com.presentation.ui.features.gallery.pager;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GalleryTabFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GalleryTabFragment_GeneratedInjector {
  void injectGalleryTabFragment(GalleryTabFragment galleryTabFragment);
}
