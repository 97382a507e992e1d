/*
 * Builds LedDriverParamsMapper objects for Dagger, each given a Moshi taken from the held
 * provider. create makes a new factory around that provider, get resolves it and forwards to
 * newInstance, and newInstance runs the constructor. Callers already holding a Moshi can call
 * newInstance and skip the provider.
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
    "KotlinInternalInJava"
})
public final class LedDriverParamsMapper_Factory implements Factory<LedDriverParamsMapper> {
  private final Provider<Moshi> moshiProvider;

  public LedDriverParamsMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LedDriverParamsMapper get() {
    // Each call builds a new mapper; no instance is retained between calls.
    return newInstance(moshiProvider.get());
  }

  public static LedDriverParamsMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new LedDriverParamsMapper_Factory(moshiProvider);
  }

  public static LedDriverParamsMapper newInstance(Moshi moshi) {
    return new LedDriverParamsMapper(moshi);
  }
}
