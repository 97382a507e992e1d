/*
 * Supplies CloudEffectMapper objects to dependency injection. create() captures a Moshi provider,
 * and each get() asks that provider for a Moshi instance and passes it to newInstance(), which
 * constructs the mapper. Callers that already hold a Moshi instance can use newInstance()
 * directly.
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
public final class CloudEffectMapper_Factory implements Factory<CloudEffectMapper> {
  private final Provider<Moshi> moshiProvider;

  public CloudEffectMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CloudEffectMapper get() {
    // Each call constructs a new mapper and does not reuse an earlier one.
    return newInstance(moshiProvider.get());
  }

  public static CloudEffectMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new CloudEffectMapper_Factory(moshiProvider);
  }

  public static CloudEffectMapper newInstance(Moshi moshi) {
    return new CloudEffectMapper(moshi);
  }
}
