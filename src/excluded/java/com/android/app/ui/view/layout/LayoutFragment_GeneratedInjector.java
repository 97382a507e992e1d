/*
 * Declares the Hilt entry point in the fragment component. Through injectLayoutFragment, that
 * component injects the fields of a LayoutFragment.
 */
package com.android.app.ui.view.layout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LayoutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LayoutFragment_GeneratedInjector {
  void injectLayoutFragment(LayoutFragment layoutFragment);
}
