/*
 * Supplies a DeviceApi by fetching Moshi and an OkHttpClient on each get() and passing them to
 * AppModules.INSTANCE.provideDeviceService. It mirrors the DeviceAuthApi factory except for the
 * module method and the client provider's name.
 */
package com.brilalia.com.modules;

import com.squareup.moshi.Moshi;
import com.brilalia.com.presentation.api.DeviceApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideDeviceServiceFactory implements Factory<DeviceApi> {
  private final Provider<Moshi> moshiProvider;

  /**
   * The name suggests the auth client, but the type admits any OkHttpClient provider, and the
   * wiring passed to create decides which one arrives.
   */
  private final Provider<OkHttpClient> authClientProvider;

  public AppModules_ProvideDeviceServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.moshiProvider = moshiProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceService(moshiProvider.get(), authClientProvider.get());
  }

  public static AppModules_ProvideDeviceServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new AppModules_ProvideDeviceServiceFactory(moshiProvider, authClientProvider);
  }

  public static DeviceApi provideDeviceService(Moshi moshi, OkHttpClient authClient) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideDeviceService(moshi, authClient));
  }
}
