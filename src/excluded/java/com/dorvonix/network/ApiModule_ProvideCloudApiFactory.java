/*
 * Builds a CloudApi by pulling a Json instance and an OkHttpClient, then passing both to
 * ApiModule's provideCloudApi. The qualifier metadata records CloudClient, which ties the client
 * to NetworkModule's CloudClient binding. No scope is recorded, so each get() resolves both
 * providers and asks the module for a new API object.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.CloudApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.network.CloudClient")
@DaggerGenerated
public final class ApiModule_ProvideCloudApiFactory implements Factory<CloudApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideCloudApiFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.jsonProvider = jsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CloudApi get() {
    // Json is resolved before the client, in the module method's parameter order.
    return provideCloudApi(jsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideCloudApiFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideCloudApiFactory(jsonProvider, clientProvider);
  }

  public static CloudApi provideCloudApi(Json json, OkHttpClient client) {
    // A null from the module method becomes an immediate exception here instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCloudApi(json, client));
  }
}
