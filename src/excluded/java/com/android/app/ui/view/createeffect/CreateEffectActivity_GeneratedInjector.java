/*
 * Declares the entry point, installed in the activity component, that injects a
 * CreateEffectActivity's fields; Hilt_CreateEffectActivity casts its component to this type to
 * call it.
 */
package com.android.app.ui.view.createeffect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateEffectActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CreateEffectActivity_GeneratedInjector {
  void injectCreateEffectActivity(CreateEffectActivity createEffectActivity);
}
