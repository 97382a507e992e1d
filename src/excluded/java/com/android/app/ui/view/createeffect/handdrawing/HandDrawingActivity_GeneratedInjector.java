/*
 * Declares the entry point that the activity component implements so that HandDrawingActivity can
 * have its injected fields filled; Hilt_HandDrawingActivity casts its component to this type in
 * inject().
 */
package com.android.app.ui.view.createeffect.handdrawing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = HandDrawingActivity.class
)
@GeneratedEntryPoint
public interface HandDrawingActivity_GeneratedInjector {
  void injectHandDrawingActivity(HandDrawingActivity handDrawingActivity);
}
