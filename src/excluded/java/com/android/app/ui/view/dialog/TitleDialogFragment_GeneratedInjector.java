/*
 * Declares the entry point installed in FragmentComponent that injects the fields of a
 * TitleDialogFragment passed to it.
 */
package com.android.app.ui.view.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TitleDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TitleDialogFragment_GeneratedInjector {
  void injectTitleDialogFragment(TitleDialogFragment titleDialogFragment);
}
