/*
 * Creates the DeviceCloudApi binding from a kotlinx.serialization Json instance and an
 * OkHttpClient, unlike the Moshi-based factories around it. get() reads jsonProvider and then
 * authClientProvider, and passes both to ApiModule's provideDeviceCloudService through the static
 * helper that null-checks the result.
 */
package com.android.app.di;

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
 * Unscoped binding: the factory keeps no DeviceCloudApi, so each get() asks the module for a fresh
 * one. The qualifier recorded here identifies which OkHttpClient binding is involved.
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

  public static DeviceCloudApi provideDeviceCloudService(Json json, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException rather
    // than an injected null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDeviceCloudService(json, okHttpClient));
  }
}
