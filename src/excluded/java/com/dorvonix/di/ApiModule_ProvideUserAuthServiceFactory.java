/*
 * Builds a UserAuthApi by passing a Moshi instance and an OkHttpClient to
 * ApiModule.INSTANCE.provideUserAuthService. get() resolves both providers on each call. The
 * static provideUserAuthService lets a caller that already has both values build the service
 * directly. Both paths reject a null result.
 */
package com.dorvonix.di;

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
 * Being unscoped, this factory never reuses a previous UserAuthApi; every get() runs the module
 * method again.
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
    // The non-null check throws a NullPointerException if provideUserAuthService returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideUserAuthService(moshi, okHttpClient));
  }
}
