/*
 * Builds a LocalDeviceAuthApi by taking a Json instance and an OkHttpClient from two providers and
 * passing them to DeviceApiModule.INSTANCE.provideLocalDeviceAuthService. Injection goes through
 * get(), which resolves the providers on each call. A caller that already holds the values can use
 * the static method directly. Both routes share the module call and its non-null check.
 */
package com.dorvonix.device.network;

import com.dorvonix.device.network.api.LocalDeviceAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * The empty ScopeMetadata marks this binding as unscoped, so each request produces a fresh call
 * into the module unless the caller keeps the result.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.device.network.LocalDeviceClient")
@DaggerGenerated
public final class DeviceApiModule_ProvideLocalDeviceAuthServiceFactory implements Factory<LocalDeviceAuthApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DeviceApiModule_ProvideLocalDeviceAuthServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public LocalDeviceAuthApi get() {
    return provideLocalDeviceAuthService(jsonProvider.get(), okHttpClientProvider.get());
  }

  public static DeviceApiModule_ProvideLocalDeviceAuthServiceFactory create(
      Provider<Json> jsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DeviceApiModule_ProvideLocalDeviceAuthServiceFactory(jsonProvider, okHttpClientProvider);
  }

  public static LocalDeviceAuthApi provideLocalDeviceAuthService(Json json,
      OkHttpClient okHttpClient) {
    // A null from the module becomes a NullPointerException here instead of reaching the code that
    // injects the service.
    return Preconditions.checkNotNullFromProvides(DeviceApiModule.INSTANCE.provideLocalDeviceAuthService(json, okHttpClient));
  }
}
