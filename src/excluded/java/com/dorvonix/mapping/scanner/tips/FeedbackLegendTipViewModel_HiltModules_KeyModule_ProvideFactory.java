/*
 * Dagger factory for the KeyModule marker of FeedbackLegendTipViewModel, qualified by
 * HiltViewModelMap.KeySet. It has no dependencies, so create hands back a single instance, built
 * lazily by the JVM when InstanceHolder is first loaded. get() delegates to KeyModule.provide and
 * returns true.
 */
package com.dorvonix.mapping.scanner.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class FeedbackLegendTipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackLegendTipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackLegendTipViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeedbackLegendTipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackLegendTipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
