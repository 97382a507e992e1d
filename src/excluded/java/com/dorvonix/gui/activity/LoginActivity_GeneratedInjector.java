/*
 * Entry point installed in ActivityComponent through which Hilt_LoginActivity's inject hands
 * LoginActivity over for field injection.
 */
package com.dorvonix.gui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LoginActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
