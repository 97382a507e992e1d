/*
 * Declares the entry point Hilt installs into the activity component, through which that component
 * injects fields into a GroupsActivity instance.
 */
package com.android.app.ui.view.group;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GroupsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GroupsActivity_GeneratedInjector {
  void injectGroupsActivity(GroupsActivity groupsActivity);
}
