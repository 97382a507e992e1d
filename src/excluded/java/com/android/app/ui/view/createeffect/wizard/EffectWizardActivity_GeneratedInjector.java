/*
 * Declares the entry point that the activity component implements so that EffectWizardActivity can
 * have its injected fields filled, by casting the activity's component to this type.
 */
package com.android.app.ui.view.createeffect.wizard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = EffectWizardActivity.class
)
@GeneratedEntryPoint
public interface EffectWizardActivity_GeneratedInjector {
  void injectEffectWizardActivity(EffectWizardActivity effectWizardActivity);
}
