/*
 * Supplies GenericErrorInterceptor objects through the Dagger Factory contract, building each one
 * from a Moshi taken from the stored provider.
 */
package com.android.app.datasource.api.interceptor;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GenericErrorInterceptor_Factory implements Factory<GenericErrorInterceptor> {
  private final Provider<Moshi> moshiProvider;

  public GenericErrorInterceptor_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public GenericErrorInterceptor get() {
    // The provider is asked for a Moshi on every call, so each get() builds a fresh interceptor;
    // whether the Moshi itself is shared depends on the provider.
    return newInstance(moshiProvider.get());
  }

  public static GenericErrorInterceptor_Factory create(Provider<Moshi> moshiProvider) {
    return new GenericErrorInterceptor_Factory(moshiProvider);
  }

  public static GenericErrorInterceptor newInstance(Moshi moshi) {
    return new GenericErrorInterceptor(moshi);
  }
}
