/*
 * Supplies a CloudAuthApi by pulling a Moshi instance and an OkHttpClient from their providers on
 * each get() and passing them to AppModules.INSTANCE.provideCloudAuthService. Which OkHttpClient
 * binding arrives depends only on the provider handed to create or the constructor.
 */
package com.brilalia.com.modules;

import com.squareup.moshi.Moshi;
import com.brilalia.com.presentation.api.CloudAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideCloudAuthServiceFactory implements Factory<CloudAuthApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModules_ProvideCloudAuthServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CloudAuthApi get() {
    // Moshi is requested before the client because arguments are evaluated left to right, and
    // nothing is reused between calls.
    return provideCloudAuthService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static AppModules_ProvideCloudAuthServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModules_ProvideCloudAuthServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static CloudAuthApi provideCloudAuthService(Moshi moshi, OkHttpClient okHttpClient) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideCloudAuthService(moshi, okHttpClient));
  }
}
