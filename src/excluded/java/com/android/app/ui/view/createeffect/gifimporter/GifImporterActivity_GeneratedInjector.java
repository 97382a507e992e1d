/*
 * Declares the entry point, installed in the activity component, that injects a
 * GifImporterActivity's fields; Hilt_GifImporterActivity casts its component to this type to reach
 * it.
 */
package com.android.app.ui.view.createeffect.gifimporter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GifImporterActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GifImporterActivity_GeneratedInjector {
  void injectGifImporterActivity(GifImporterActivity gifImporterActivity);
}
