/*
 * A Hilt entry point installed in FragmentComponent that declares member injection for
 * LayoutFragment; Hilt_LayoutFragment casts its component to this type and calls it once per
 * instance.
 */
package com.dorvonix.gui.fragment;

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
