/*
 * Entry point installed in ActivityComponent; Hilt_SplashScreenActivity's inject casts its
 * component to it to inject the fields of SplashScreenActivity.
 */
package com.dorvonix.gui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SplashScreenActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SplashScreenActivity_GeneratedInjector {
    void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
}
