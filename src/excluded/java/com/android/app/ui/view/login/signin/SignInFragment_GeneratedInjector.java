package com.android.app.ui.view.login.signin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated injector for {@link SignInFragment}.
 * <p>
 * Installed in Hilt's {@link FragmentComponent}.
 *
 */
@OriginatingElement(
    topLevelClass = SignInFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SignInFragment_GeneratedInjector {
  /**
   * Injects the given fragment with field injection for Hilt.
   */
  void injectSignInFragment(SignInFragment fragment);
}
