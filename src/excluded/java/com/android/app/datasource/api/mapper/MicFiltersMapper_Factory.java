/*
 * Builds MicFiltersMapper objects for Dagger, each holding a Moshi drawn from the held provider.
 * create wraps a provider in a new factory, get resolves it and forwards to newInstance, and
 * newInstance runs the constructor for callers that already have a Moshi.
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
public final class MicFiltersMapper_Factory implements Factory<MicFiltersMapper> {
  private final Provider<Moshi> moshiProvider;

  public MicFiltersMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MicFiltersMapper get() {
    // Nothing is cached, so each get gives a separate mapper backed by whatever Moshi the provider
    // returns at that moment.
    return newInstance(moshiProvider.get());
  }

  public static MicFiltersMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new MicFiltersMapper_Factory(moshiProvider);
  }

  public static MicFiltersMapper newInstance(Moshi moshi) {
    return new MicFiltersMapper(moshi);
  }
}
