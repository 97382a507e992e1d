/*
 * Entry point installed in ActivityComponent, used by Hilt_OnBoardingActivity's inject to fill the
 * fields of OnBoardingActivity.
 */
package com.dorvonix.gui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = OnBoardingActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface OnBoardingActivity_GeneratedInjector {
    void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
