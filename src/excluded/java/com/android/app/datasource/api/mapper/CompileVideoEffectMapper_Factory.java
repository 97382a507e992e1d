/*
 * Supplies CompileVideoEffectMapper objects to dependency injection. The only dependency is a
 * CoordinateMapper, obtained from the provider given to create(). Each get() asks that provider
 * for a value and builds the mapper through newInstance().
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
    "KotlinInternalInJava",
    "cast"
})
public final class CompileVideoEffectMapper_Factory implements Factory<CompileVideoEffectMapper> {
  private final Provider<CoordinateMapper> coordinateMapperProvider;

  public CompileVideoEffectMapper_Factory(Provider<CoordinateMapper> coordinateMapperProvider) {
    this.coordinateMapperProvider = coordinateMapperProvider;
  }

  @Override
  public CompileVideoEffectMapper get() {
    // The provider is consulted on every call, so whatever instance policy it follows decides
    // whether mappers share one CoordinateMapper.
    return newInstance(coordinateMapperProvider.get());
  }

  public static CompileVideoEffectMapper_Factory create(
      Provider<CoordinateMapper> coordinateMapperProvider) {
    return new CompileVideoEffectMapper_Factory(coordinateMapperProvider);
  }

  public static CompileVideoEffectMapper newInstance(CoordinateMapper coordinateMapper) {
    return new CompileVideoEffectMapper(coordinateMapper);
  }
}
