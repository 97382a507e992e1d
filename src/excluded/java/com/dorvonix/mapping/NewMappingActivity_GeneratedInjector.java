/*
 * Entry point on the activity component: Hilt_NewMappingActivity casts its component to this
 * interface and calls injectNewMappingActivity once to fill the activity's injected members.
 */
package com.dorvonix.mapping;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewMappingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewMappingActivity_GeneratedInjector {
  void injectNewMappingActivity(NewMappingActivity newMappingActivity);
}
