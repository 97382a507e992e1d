/*
 * Supplies CoordinateMapper objects to dependency injection from a Moshi provider. The layout and
 * video-effect factories in this package take a Provider<CoordinateMapper>, which this factory can
 * fill. Each get() fetches Moshi and constructs a new mapper.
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
public final class CoordinateMapper_Factory implements Factory<CoordinateMapper> {
  private final Provider<Moshi> moshiProvider;

  public CoordinateMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CoordinateMapper get() {
    // Moshi is requested again on every call rather than being held by the factory.
    return newInstance(moshiProvider.get());
  }

  public static CoordinateMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new CoordinateMapper_Factory(moshiProvider);
  }

  public static CoordinateMapper newInstance(Moshi moshi) {
    return new CoordinateMapper(moshi);
  }
}
