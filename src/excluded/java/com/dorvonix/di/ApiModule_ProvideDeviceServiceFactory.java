/*
 * Builds a DeviceApi by handing a Moshi instance and an OkHttpClient to
 * ApiModule.INSTANCE.provideDeviceService. get() pulls both values from their providers each time
 * it runs. The static provideDeviceService accepts them directly. Both routes end in the same null
 * check.
 */
package com.dorvonix.di;

import com.android.app.datasource.api.DeviceApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * No scope is recorded, so each request for a DeviceApi reaches provideDeviceService again unless
 * the caller keeps the value.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.DeviceAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideDeviceServiceFactory implements Factory<DeviceApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideDeviceServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.moshiProvider = moshiProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceService(moshiProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideDeviceServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideDeviceServiceFactory(moshiProvider, authClientProvider);
  }

  public static DeviceApi provideDeviceService(Moshi moshi, OkHttpClient authClient) {
    // checkNotNullFromProvides makes a null return from the module fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDeviceService(moshi, authClient));
  }
}
