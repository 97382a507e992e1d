package com.android.app.ui.view.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated injector for {@link LoginActivity}.
 * <p>
 * Installed in Hilt's {@link ActivityComponent}.
 *
 */
@OriginatingElement(
    topLevelClass = LoginActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface LoginActivity_GeneratedInjector {
  /**
   * Injects the given activity with field injection for Hilt.
   */
  void injectLoginActivity(LoginActivity activity);
}
