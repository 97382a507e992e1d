/*
 * Builds LedConfigMapper objects for Dagger from a Moshi instance obtained through the held
 * provider. create wraps a provider in a new factory, get resolves the Moshi and passes it to
 * newInstance, and newInstance calls the constructor.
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
public final class LedConfigMapper_Factory implements Factory<LedConfigMapper> {
  private final Provider<Moshi> moshiProvider;

  public LedConfigMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LedConfigMapper get() {
    // The Moshi is fetched per call rather than stored, so each get yields a separate mapper.
    return newInstance(moshiProvider.get());
  }

  public static LedConfigMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new LedConfigMapper_Factory(moshiProvider);
  }

  public static LedConfigMapper newInstance(Moshi moshi) {
    return new LedConfigMapper(moshi);
  }
}
