/*
 * Supplies CloudLayoutMapper objects to dependency injection. create() stores a Moshi provider and
 * a CoordinateMapper provider, the latter typically backed by CoordinateMapper_Factory. get() then
 * fetches one value from each and forwards them to newInstance(), which runs the constructor.
 */
package com.android.app.datasource.api.mapper;

import com.squareup.moshi.Moshi;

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
public final class CloudLayoutMapper_Factory implements Factory<CloudLayoutMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  public CloudLayoutMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<CoordinateMapper> coordinateMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
  }

  @Override
  public CloudLayoutMapper get() {
    // Moshi is fetched first, then the coordinate mapper, matching the constructor's parameter
    // order. A second call repeats both fetches and returns a different CloudLayoutMapper.
    return newInstance(moshiProvider.get(), coordinateMapperProvider.get());
  }

  public static CloudLayoutMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<CoordinateMapper> coordinateMapperProvider) {
    return new CloudLayoutMapper_Factory(moshiProvider, coordinateMapperProvider);
  }

  public static CloudLayoutMapper newInstance(Moshi moshi, CoordinateMapper coordinateMapper) {
    return new CloudLayoutMapper(moshi, coordinateMapper);
  }
}
