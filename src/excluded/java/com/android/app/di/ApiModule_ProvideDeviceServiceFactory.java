/*
 * Provides DeviceApi by passing a Moshi and an OkHttpClient to ApiModule's provideDeviceService.
 * The component holds this factory from create() and calls get() whenever DeviceApi is needed.
 * Each call resolves both providers anew and goes through the static provideDeviceService(), which
 * enforces a non-null result.
 */
package com.android.app.di;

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
 * With no scope, repeated requests are not cached here; the qualifier recorded on the class is the
 * one Dagger matches for this binding.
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

  public static DeviceApi provideDeviceService(Moshi moshi, OkHttpClient okHttpClient) {
    // A null from the module method raises a NullPointerException here, before any caller sees the
    // value.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDeviceService(moshi, okHttpClient));
  }
}
