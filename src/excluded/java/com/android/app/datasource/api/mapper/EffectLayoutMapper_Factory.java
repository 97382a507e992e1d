/*
 * Builds EffectLayoutMapper objects that depend on a CoordinateMapper. The factory stores the
 * CoordinateMapper provider it was created with, and each get() fetches a coordinate mapper from
 * it and hands that to newInstance(). create() returns a new factory for each provider passed in.
 */
package com.android.app.datasource.api.mapper;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EffectLayoutMapper_Factory implements Factory<EffectLayoutMapper> {
  private final Provider<CoordinateMapper> coordinateMapperProvider;

  public EffectLayoutMapper_Factory(Provider<CoordinateMapper> coordinateMapperProvider) {
    this.coordinateMapperProvider = coordinateMapperProvider;
  }

  @Override
  public EffectLayoutMapper get() {
    // The provider is queried on every call, so each new layout mapper receives whatever
    // CoordinateMapper the provider returns at that moment.
    return newInstance(coordinateMapperProvider.get());
  }

  public static EffectLayoutMapper_Factory create(
      Provider<CoordinateMapper> coordinateMapperProvider) {
    return new EffectLayoutMapper_Factory(coordinateMapperProvider);
  }

  public static EffectLayoutMapper newInstance(CoordinateMapper coordinateMapper) {
    return new EffectLayoutMapper(coordinateMapper);
  }
}
