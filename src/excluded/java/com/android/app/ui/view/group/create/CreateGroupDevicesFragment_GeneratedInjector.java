/*
 * Declares the entry point installed into the Hilt fragment component, through which that
 * component injects fields into a CreateGroupDevicesFragment instance.
 */
package com.android.app.ui.view.group.create;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateGroupDevicesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CreateGroupDevicesFragment_GeneratedInjector {
  void injectCreateGroupDevicesFragment(CreateGroupDevicesFragment createGroupDevicesFragment);
}
