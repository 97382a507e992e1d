/*
 * Hilt entry point installed in the fragment component; the component implements
 * injectGalleryFragment to supply a GalleryFragment's injected members.
 */
package com.android.app.ui.view.gallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GalleryFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface GalleryFragment_GeneratedInjector {
  void injectGalleryFragment(GalleryFragment arg0);
}
