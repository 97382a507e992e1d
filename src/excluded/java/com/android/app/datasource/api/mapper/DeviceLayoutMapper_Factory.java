/*
 * Supplies DeviceLayoutMapper objects to dependency injection. It is built the same way as
 * CloudLayoutMapper_Factory: a Moshi provider and a CoordinateMapper provider are captured by
 * create(), and get() fetches one value from each and forwards them to newInstance() for
 * construction.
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
public final class DeviceLayoutMapper_Factory implements Factory<DeviceLayoutMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  public DeviceLayoutMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<CoordinateMapper> coordinateMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
  }

  @Override
  public DeviceLayoutMapper get() {
    // Moshi is requested before the coordinate mapper, following the constructor's parameter
    // order. Nothing is cached, so each call produces a new DeviceLayoutMapper and re-queries both
    // providers.
    return newInstance(moshiProvider.get(), coordinateMapperProvider.get());
  }

  public static DeviceLayoutMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<CoordinateMapper> coordinateMapperProvider) {
    return new DeviceLayoutMapper_Factory(moshiProvider, coordinateMapperProvider);
  }

  public static DeviceLayoutMapper newInstance(Moshi moshi, CoordinateMapper coordinateMapper) {
    return new DeviceLayoutMapper(moshi, coordinateMapper);
  }
}
