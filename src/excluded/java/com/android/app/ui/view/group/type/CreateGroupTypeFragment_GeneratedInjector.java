/*
 * Provides Hilt's fragment component with a member-injection entry point, whose single method
 * fills the injected fields of a CreateGroupTypeFragment passed to it.
 */
package com.android.app.ui.view.group.type;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CreateGroupTypeFragment.class
)
public interface CreateGroupTypeFragment_GeneratedInjector {
  void injectCreateGroupTypeFragment(CreateGroupTypeFragment arg0);
}
