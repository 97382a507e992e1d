/*
 * Declares the entry point that Hilt installs in FragmentComponent, so the fragment component can
 * inject the fields of the SelectInstallationBottomSheet passed to its method.
 */
package com.android.app.ui.view.devices.installations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectInstallationBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectInstallationBottomSheet_GeneratedInjector {
  void injectSelectInstallationBottomSheet(SelectInstallationBottomSheet selectInstallationBottomSheet);
}
