/*
 * Entry point in the fragment component: Hilt_MappingTipsFragment casts its component to this
 * interface and calls the single method to fill MappingTipsFragment's injected members.
 */
package com.android.app.ui.view.layout.mappingtips;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MappingTipsFragment.class
)
public interface MappingTipsFragment_GeneratedInjector {
  void injectMappingTipsFragment(MappingTipsFragment mappingTipsFragment);
}
