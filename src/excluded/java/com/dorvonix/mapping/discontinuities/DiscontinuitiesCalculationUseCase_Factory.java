/*
 * Hands out new DiscontinuitiesCalculationUseCase objects, which take no constructor arguments,
 * through a single shared factory instance.
 */
package com.dorvonix.mapping.discontinuities;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscontinuitiesCalculationUseCase_Factory implements Factory<DiscontinuitiesCalculationUseCase> {
  @Override
  public DiscontinuitiesCalculationUseCase get() {
    return newInstance();
  }

  public static DiscontinuitiesCalculationUseCase_Factory create() {
    // Returns the one holder instance rather than a new factory, since the factory has no fields
    // that could differ between instances.
    return InstanceHolder.INSTANCE;
  }

  public static DiscontinuitiesCalculationUseCase newInstance() {
    return new DiscontinuitiesCalculationUseCase();
  }

  // The JVM initializes this nested class only when INSTANCE is first read, so the shared factory
  // is created once, on first use.
  private static final class InstanceHolder {
    private static final DiscontinuitiesCalculationUseCase_Factory INSTANCE = new DiscontinuitiesCalculationUseCase_Factory();
  }
}
