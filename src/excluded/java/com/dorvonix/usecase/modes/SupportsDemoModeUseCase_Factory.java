/*
 * Provides SupportsDemoModeUseCase objects through Dagger's Factory interface; the use case needs
 * no dependencies, so create() hands out one shared factory.
 */
package com.dorvonix.usecase.modes;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SupportsDemoModeUseCase_Factory implements Factory<SupportsDemoModeUseCase> {
  @Override
  public SupportsDemoModeUseCase get() {
    // Delegates to newInstance(), so every get() returns a distinct use case even though the
    // factory is shared.
    return newInstance();
  }

  public static SupportsDemoModeUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportsDemoModeUseCase newInstance() {
    return new SupportsDemoModeUseCase();
  }

  private static final class InstanceHolder {
    private static final SupportsDemoModeUseCase_Factory INSTANCE = new SupportsDemoModeUseCase_Factory();
  }
}
