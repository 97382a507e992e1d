/*
 * Supplies RuntimeControlApi by handing a Moshi and an OkHttpClient to ApiModule's
 * provideRuntimeService. get() resolves both providers in field order on every call and delegates
 * to the static provideRuntimeService(). Callers that already hold the two values can use that
 * static method directly, without the factory.
 */
package com.android.app.di;

import com.android.app.datasource.api.RuntimeControlApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The binding is unscoped, so nothing here caches the RuntimeControlApi; the recorded qualifier
 * ties it to the matching OkHttpClient binding.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.CloudAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideRuntimeServiceFactory implements Factory<RuntimeControlApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideRuntimeServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.moshiProvider = moshiProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public RuntimeControlApi get() {
    return provideRuntimeService(moshiProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideRuntimeServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideRuntimeServiceFactory(moshiProvider, authClientProvider);
  }

  public static RuntimeControlApi provideRuntimeService(Moshi moshi, OkHttpClient okHttpClient) {
    // Wrapping the module call in checkNotNullFromProvides makes a null return throw a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRuntimeService(moshi, okHttpClient));
  }
}
