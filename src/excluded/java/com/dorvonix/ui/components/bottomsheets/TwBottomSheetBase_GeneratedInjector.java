/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_TwBottomSheetBase.inject casts its component to in order to fill a TwBottomSheetBase's
 * fields.
 */
package com.dorvonix.ui.components.bottomsheets;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TwBottomSheetBase.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TwBottomSheetBase_GeneratedInjector {
  void injectTwBottomSheetBase(TwBottomSheetBase twBottomSheetBase);
}
