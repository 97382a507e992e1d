/*
 * Entry point installed in the activity component; Hilt_SceneActivity casts its component to this
 * interface and calls injectSceneActivity to fill the activity's fields.
 */
package com.android.app.ui.view.scene;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SceneActivity_GeneratedInjector {
  void injectSceneActivity(SceneActivity activity);
}
