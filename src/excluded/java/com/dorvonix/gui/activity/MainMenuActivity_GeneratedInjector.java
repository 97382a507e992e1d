/*
 * Entry point installed in ActivityComponent that Hilt_MainMenuActivity's inject casts its
 * component to for injecting MainMenuActivity's fields.
 */
package com.dorvonix.gui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainMenuActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface MainMenuActivity_GeneratedInjector {
    void injectMainMenuActivity(MainMenuActivity mainMenuActivity);
}
