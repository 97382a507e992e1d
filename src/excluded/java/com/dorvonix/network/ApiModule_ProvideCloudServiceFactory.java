/*
 * Builds a CloudKeyAuthApi from a Json instance and the OkHttpClient recorded under
 * ApiKeyCloudClient. That client comes from NetworkModule's provideApiKeyCloudClient, which adds
 * ApiKeyAuthInterceptor. No scope is recorded, so get() rebuilds the API object on every call.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.CloudKeyAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.network.ApiKeyCloudClient")
@DaggerGenerated
public final class ApiModule_ProvideCloudServiceFactory implements Factory<CloudKeyAuthApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideCloudServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.jsonProvider = jsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CloudKeyAuthApi get() {
    // Json is fetched first, then the client, matching provideCloudService's parameters.
    return provideCloudService(jsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideCloudServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideCloudServiceFactory(jsonProvider, clientProvider);
  }

  public static CloudKeyAuthApi provideCloudService(Json json, OkHttpClient client) {
    // Rejects a null return from ApiModule with an exception rather than handing it to callers.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCloudService(json, client));
  }
}
