/*
 * Declares the Hilt entry point in FragmentComponent through which a ListDialogFragment passed in
 * has its fields injected.
 */
package com.android.app.ui.view.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ListDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ListDialogFragment_GeneratedInjector {
  void injectListDialogFragment(ListDialogFragment listDialogFragment);
}
