/*
 * Provides Hilt's fragment component with a member-injection entry point, whose single method
 * fills the injected fields of a CreateGroupSceneTypeFragment passed to it.
 */
package com.android.app.ui.view.group.scenetype;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CreateGroupSceneTypeFragment.class
)
public interface CreateGroupSceneTypeFragment_GeneratedInjector {
  void injectCreateGroupSceneTypeFragment(CreateGroupSceneTypeFragment arg0);
}
