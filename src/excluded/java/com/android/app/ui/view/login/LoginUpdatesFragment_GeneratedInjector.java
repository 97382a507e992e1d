package com.android.app.ui.view.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated injector for {@link LoginUpdatesFragment}.
 * <p>
 * Installed in Hilt's {@link FragmentComponent}.
 *
 */
@OriginatingElement(
    topLevelClass = LoginUpdatesFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface LoginUpdatesFragment_GeneratedInjector {
  /**
   * Injects the given fragment with field injection for Hilt.
   */
  void injectLoginUpdatesFragment(LoginUpdatesFragment fragment);
}
