/*
 * Declares the entry point, installed in the fragment component, that
 * Hilt_ChangeWiFiDirectPasswordFragment casts its component to and calls once to fill the
 * fragment's injected members.
 */
package com.android.app.ui.view.onboarding.changewifipassword;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeWiFiDirectPasswordFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangeWiFiDirectPasswordFragment_GeneratedInjector {
  void injectChangeWiFiDirectPasswordFragment(ChangeWiFiDirectPasswordFragment fragment);
}
