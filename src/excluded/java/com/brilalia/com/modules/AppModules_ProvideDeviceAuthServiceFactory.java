/*
 * Supplies a DeviceAuthApi: get() pulls a Moshi instance and an OkHttpClient from their providers
 * and hands them to AppModules.INSTANCE.provideDeviceAuthService, with no caching between calls.
 */
package com.brilalia.com.modules;

import com.squareup.moshi.Moshi;
import com.brilalia.com.presentation.api.DeviceAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideDeviceAuthServiceFactory implements Factory<DeviceAuthApi> {
  private final Provider<Moshi> moshiProvider;

  /**
   * Typed only as OkHttpClient, so which OkHttpClient binding this receives is decided by the
   * provider passed to create.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModules_ProvideDeviceAuthServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DeviceAuthApi get() {
    return provideDeviceAuthService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static AppModules_ProvideDeviceAuthServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModules_ProvideDeviceAuthServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static DeviceAuthApi provideDeviceAuthService(Moshi moshi, OkHttpClient okHttpClient) {
    // A null module result is turned into a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideDeviceAuthService(moshi, okHttpClient));
  }
}
