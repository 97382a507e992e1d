/*
 * Hilt entry point installed in the fragment component; the component implements
 * injectHorizontalGalleryFragment to supply a HorizontalGalleryFragment's injected members.
 */
package com.android.app.ui.view.gallery.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HorizontalGalleryFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HorizontalGalleryFragment_GeneratedInjector {
  void injectHorizontalGalleryFragment(HorizontalGalleryFragment arg0);
}
