/*
 * Entry point installed in the activity component. Hilt_MappingActivity.inject() casts the
 * generated component to this interface to inject a MappingActivity.
 */
package com.android.app.ui.view.mapping;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MappingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MappingActivity_GeneratedInjector {
  void injectMappingActivity(MappingActivity mappingActivity);
}
