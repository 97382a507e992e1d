/*
 * Declares the Hilt entry point in FragmentComponent used to inject the fields of the
 * TimerDialogFragment it receives.
 */
package com.android.app.ui.view.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimerDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TimerDialogFragment_GeneratedInjector {
  void injectTimerDialogFragment(TimerDialogFragment timerDialogFragment);
}
