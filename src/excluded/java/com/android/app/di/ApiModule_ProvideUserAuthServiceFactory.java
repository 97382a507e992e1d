/*
 * Builds UserAuthApi for the graph from a Moshi and an OkHttpClient by calling ApiModule's
 * provideUserAuthService. get() draws fresh values from both providers each time and passes them
 * through the static provideUserAuthService(), which null-checks the module's result before
 * returning it.
 */
package com.android.app.di;

import com.android.app.datasource.api.UserAuthApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * No scope is recorded, so every request runs get() again; the qualifier listed is the one Dagger
 * associates with this binding.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.UserClient")
@DaggerGenerated
public final class ApiModule_ProvideUserAuthServiceFactory implements Factory<UserAuthApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideUserAuthServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UserAuthApi get() {
    return provideUserAuthService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_ProvideUserAuthServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideUserAuthServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static UserAuthApi provideUserAuthService(Moshi moshi, OkHttpClient okHttpClient) {
    // A null result from the module triggers a NullPointerException here, so UserAuthApi consumers
    // never get null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideUserAuthService(moshi, okHttpClient));
  }
}
