/*
 * Supplies DiscontinuedObjectEntityFactory objects to Dagger, each built from a
 * GetLedConfigUseCase taken from the stored provider when get runs.
 */
package com.dorvonix.mapping.discontinuities;

import com.android.app.usecase.GetLedConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscontinuedObjectEntityFactory_Factory implements Factory<DiscontinuedObjectEntityFactory> {
  private final Provider<GetLedConfigUseCase> getLedConfigProvider;

  public DiscontinuedObjectEntityFactory_Factory(Provider<GetLedConfigUseCase> getLedConfigProvider) {
    this.getLedConfigProvider = getLedConfigProvider;
  }

  @Override
  public DiscontinuedObjectEntityFactory get() {
    // Each call resolves the provider again and builds a new DiscontinuedObjectEntityFactory, so
    // this class reuses nothing across calls.
    return newInstance(getLedConfigProvider.get());
  }

  public static DiscontinuedObjectEntityFactory_Factory create(
      Provider<GetLedConfigUseCase> getLedConfigProvider) {
    return new DiscontinuedObjectEntityFactory_Factory(getLedConfigProvider);
  }

  // The direct construction path, shared by get and by any caller that already holds a
  // GetLedConfigUseCase.
  public static DiscontinuedObjectEntityFactory newInstance(GetLedConfigUseCase getLedConfig) {
    return new DiscontinuedObjectEntityFactory(getLedConfig);
  }
}
