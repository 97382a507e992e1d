/*
 * Dagger factory for SupportsDeleteAnyEffectUseCase, which has no dependencies: create() returns a
 * single shared factory from a lazily initialized holder class, and get() and newInstance()
 * construct a fresh use case each time.
 */
package com.dorvonix.usecase.effects;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SupportsDeleteAnyEffectUseCase_Factory implements Factory<SupportsDeleteAnyEffectUseCase> {
  @Override
  public SupportsDeleteAnyEffectUseCase get() {
    return newInstance();
  }

  public static SupportsDeleteAnyEffectUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportsDeleteAnyEffectUseCase newInstance() {
    return new SupportsDeleteAnyEffectUseCase();
  }

  /**
   * Initialized on first use of create(), so only one factory instance ever exists.
   */
  private static final class InstanceHolder {
    private static final SupportsDeleteAnyEffectUseCase_Factory INSTANCE = new SupportsDeleteAnyEffectUseCase_Factory();
  }
}
