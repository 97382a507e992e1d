/*
 * Declares the entry point installed in FragmentComponent through which a ColorDialogFragment
 * passed in gets its fields injected.
 */
package com.android.app.ui.view.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ColorDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ColorDialogFragment_GeneratedInjector {
  void injectColorDialogFragment(ColorDialogFragment colorDialogFragment);
}
