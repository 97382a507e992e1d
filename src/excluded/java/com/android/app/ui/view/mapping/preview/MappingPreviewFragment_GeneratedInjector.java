/*
 * Declares the entry point, installed in the fragment component, that the fragment base class
 * casts its component to so it can fill the fragment's fields.
 */
package com.android.app.ui.view.mapping.preview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MappingPreviewFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MappingPreviewFragment_GeneratedInjector {
  void injectMappingPreviewFragment(MappingPreviewFragment mappingPreviewFragment);
}
