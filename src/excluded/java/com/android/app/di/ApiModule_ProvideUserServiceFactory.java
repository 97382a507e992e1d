/*
 * Provides UserApi by delegating to ApiModule's provideUserService with a Moshi and an
 * OkHttpClient from providers. The component creates the factory via create(), and each get()
 * resolves both providers and calls the static provideUserService(). That static method guards the
 * module's return value against null.
 */
package com.android.app.di;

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
 * Unscoped binding with the recorded qualifier: the factory caches nothing, and Dagger matches
 * this binding's dependency by that qualifier.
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
    // checkNotNullFromProvides throws a NullPointerException if provideUserService returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideUserService(moshi, okHttpClient));
  }
}
