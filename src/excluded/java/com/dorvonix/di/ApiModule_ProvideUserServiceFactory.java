/*
 * Builds a UserApi by giving a Moshi instance and an OkHttpClient to
 * ApiModule.INSTANCE.provideUserService. get() resolves both providers every time it runs. The
 * static provideUserService lets a caller that holds both values skip the providers. Both paths
 * share the module call and its non-null check.
 */
package com.dorvonix.di;

import com.android.app.datasource.api.UserApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * No scope is recorded, so each injection obtains a UserApi from a fresh module call unless the
 * caller caches it.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.UserAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideUserServiceFactory implements Factory<UserApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideUserServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UserApi get() {
    return provideUserService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_ProvideUserServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideUserServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static UserApi provideUserService(Moshi moshi, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides converts a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideUserService(moshi, okHttpClient));
  }
}
