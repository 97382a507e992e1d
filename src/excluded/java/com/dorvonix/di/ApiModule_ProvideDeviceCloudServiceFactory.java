/*
 * Builds a DeviceCloudApi from a kotlinx.serialization Json instance and an OkHttpClient, passed
 * to ApiModule.INSTANCE.provideDeviceCloudService. It uses Json rather than the Moshi instance
 * used by the sibling cloud factory. get() resolves both providers on every call. The static
 * method serves callers that already hold the two values.
 */
package com.dorvonix.di;

import com.android.app.datasource.api.DeviceCloudApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * The binding is unscoped: each get() resolves the Json and client providers again and asks the
 * module for a service.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.CloudAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideDeviceCloudServiceFactory implements Factory<DeviceCloudApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideDeviceCloudServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public DeviceCloudApi get() {
    return provideDeviceCloudService(jsonProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideDeviceCloudServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideDeviceCloudServiceFactory(jsonProvider, authClientProvider);
  }

  public static DeviceCloudApi provideDeviceCloudService(Json json, OkHttpClient authClient) {
    // A null from provideDeviceCloudService becomes a NullPointerException here rather than a null
    // DeviceCloudApi downstream.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDeviceCloudService(json, authClient));
  }
}
