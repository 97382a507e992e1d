/*
 * Creates FirmwareMapper objects that depend only on Moshi. The factory is bound to a Moshi
 * provider when it is created, and get() resolves that provider and passes the result to
 * newInstance(), building a new mapper on each call.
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
public final class FirmwareMapper_Factory implements Factory<FirmwareMapper> {
  private final Provider<Moshi> moshiProvider;

  public FirmwareMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public FirmwareMapper get() {
    return newInstance(moshiProvider.get());
  }

  public static FirmwareMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new FirmwareMapper_Factory(moshiProvider);
  }

  // Gives a way to build the mapper from a Moshi instance the caller already has, so no provider
  // is needed, for example in tests.
  public static FirmwareMapper newInstance(Moshi moshi) {
    return new FirmwareMapper(moshi);
  }
}
