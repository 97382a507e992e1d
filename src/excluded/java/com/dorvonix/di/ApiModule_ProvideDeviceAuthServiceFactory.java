/*
 * Builds a DeviceAuthApi by passing a Moshi instance and an OkHttpClient to
 * ApiModule.INSTANCE.provideDeviceAuthService. get() obtains both from their providers each time
 * it runs. The static provideDeviceAuthService lets a caller that already holds both skip the
 * providers. The result passes through the same non-null check either way.
 */
package com.dorvonix.di;

import com.android.app.datasource.api.DeviceAuthApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * No scope is recorded, so this factory calls the module again for each injection instead of
 * reusing a previous DeviceAuthApi.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.DeviceClient")
@DaggerGenerated
public final class ApiModule_ProvideDeviceAuthServiceFactory implements Factory<DeviceAuthApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideDeviceAuthServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DeviceAuthApi get() {
    return provideDeviceAuthService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_ProvideDeviceAuthServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideDeviceAuthServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static DeviceAuthApi provideDeviceAuthService(Moshi moshi, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws when the module returns null, so a null service is never
    // handed to dependents.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDeviceAuthService(moshi, okHttpClient));
  }
}
