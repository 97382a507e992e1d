/*
 * Entry point in the fragment component: Hilt_LoginOrRegisterFragment casts its component to this
 * interface and calls its one method to inject LoginOrRegisterFragment's members.
 */
package com.android.app.ui.view.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LoginOrRegisterFragment.class
)
public interface LoginOrRegisterFragment_GeneratedInjector {
  void injectLoginOrRegisterFragment(LoginOrRegisterFragment loginOrRegisterFragment);
}
