/*
 * Hilt entry point installed in the fragment component; the component implements
 * injectDetailFragment to supply a DetailFragment's injected members.
 */
package com.android.app.ui.view.gallery.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DetailFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DetailFragment_GeneratedInjector {
  void injectDetailFragment(DetailFragment arg0);
}
