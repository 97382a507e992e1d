/*
 * Provides Hilt's fragment component with a member-injection entry point, whose single method
 * fills the injected fields of a SelectRolesBottomSheet passed to it.
 */
package com.android.app.ui.view.installations.changeroles;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SelectRolesBottomSheet.class
)
public interface SelectRolesBottomSheet_GeneratedInjector {
  void injectSelectRolesBottomSheet(SelectRolesBottomSheet arg0);
}
