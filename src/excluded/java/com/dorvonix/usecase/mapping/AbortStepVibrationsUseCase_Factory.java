/*
 * Supplies AbortStepVibrationsUseCase objects through Dagger's Factory interface. The use case
 * takes no dependencies, so one shared factory serves every caller, while get() still builds a new
 * use case each time.
 */
package com.dorvonix.usecase.mapping;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AbortStepVibrationsUseCase_Factory implements Factory<AbortStepVibrationsUseCase> {
  @Override
  public AbortStepVibrationsUseCase get() {
    return newInstance();
  }

  public static AbortStepVibrationsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AbortStepVibrationsUseCase newInstance() {
    return new AbortStepVibrationsUseCase();
  }

  /**
   * The JVM initializes this class once, on first use from create(), so INSTANCE is built lazily
   * without locking.
   */
  private static final class InstanceHolder {
    private static final AbortStepVibrationsUseCase_Factory INSTANCE = new AbortStepVibrationsUseCase_Factory();
  }
}
