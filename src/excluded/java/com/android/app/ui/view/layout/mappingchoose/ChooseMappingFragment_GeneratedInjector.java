/*
 * Entry point through which a fragment-scoped component injects a ChooseMappingFragment.
 * Hilt_ChooseMappingFragment casts its component to this type and calls the single method while
 * the fragment attaches.
 */
package com.android.app.ui.view.layout.mappingchoose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseMappingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChooseMappingFragment_GeneratedInjector {
  void injectChooseMappingFragment(ChooseMappingFragment chooseMappingFragment);
}
