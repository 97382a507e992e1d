/*
 * Builds a LocalDeviceApi by taking a Json instance and an OkHttpClient from two providers and
 * passing them to DeviceApiModule.INSTANCE.provideDeviceService. The instance method get()
 * resolves both providers each time it runs. The static provideDeviceService lets a caller that
 * already holds both values build the service without providers. Both paths end in the same
 * non-null check.
 */
package com.dorvonix.device.network;

import com.dorvonix.device.network.api.LocalDeviceApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.device.network.LocalDeviceAuthClient")
@DaggerGenerated
public final class DeviceApiModule_ProvideDeviceServiceFactory implements Factory<LocalDeviceApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public DeviceApiModule_ProvideDeviceServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public LocalDeviceApi get() {
    // Nothing is cached here, so every get() resolves both providers again and calls the module
    // again.
    return provideDeviceService(jsonProvider.get(), authClientProvider.get());
  }

  public static DeviceApiModule_ProvideDeviceServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new DeviceApiModule_ProvideDeviceServiceFactory(jsonProvider, authClientProvider);
  }

  public static LocalDeviceApi provideDeviceService(Json json, OkHttpClient authClient) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // injected code never receives a null LocalDeviceApi.
    return Preconditions.checkNotNullFromProvides(DeviceApiModule.INSTANCE.provideDeviceService(json, authClient));
  }
}
