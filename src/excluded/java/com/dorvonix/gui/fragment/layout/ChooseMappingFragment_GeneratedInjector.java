/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * ChooseMappingFragment receives its injected dependencies.
 */
package com.dorvonix.gui.fragment.layout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ChooseMappingFragment.class
)
public interface ChooseMappingFragment_GeneratedInjector {
  void injectChooseMappingFragment(ChooseMappingFragment chooseMappingFragment);
}
