/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * MappingTipsFragmentV2 receives its injected dependencies.
 */
package com.dorvonix.gui.fragment.layout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MappingTipsFragmentV2.class
)
public interface MappingTipsFragmentV2_GeneratedInjector {
  void injectMappingTipsFragmentV2(MappingTipsFragmentV2 mappingTipsFragmentV2);
}
