/*
 * Hilt entry point in FragmentComponent whose injectObjectDetailFragment method fills
 * ObjectDetailFragment's injected members from the fragment component's bindings.
 */
package com.android.app.ui.view.devices.info;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ObjectDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ObjectDetailFragment_GeneratedInjector {
  void injectObjectDetailFragment(ObjectDetailFragment objectDetailFragment);
}
