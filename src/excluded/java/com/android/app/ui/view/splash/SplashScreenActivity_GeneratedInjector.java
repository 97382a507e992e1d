/*
 * Entry point installed in the activity component; Hilt_SplashScreenActivity casts its component
 * to this interface and calls injectSplashScreenActivity to fill in the activity's injected
 * fields.
 */
package com.android.app.ui.view.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashScreenActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SplashScreenActivity_GeneratedInjector {
  void injectSplashScreenActivity(SplashScreenActivity activity);
}
