/*
 * Builds a RuntimeControlApi from a Json instance and the OkHttpClient bound under
 * CloudInstallationAuthClient. It shares that client binding with the installation, effects and
 * sync-push services. The factory is unscoped, so each get() creates a new API object through
 * ApiModule.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.RuntimeControlApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.network.CloudInstallationAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideRuntimeServiceFactory implements Factory<RuntimeControlApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideRuntimeServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public RuntimeControlApi get() {
    // The Json and client providers are queried in this order on every call, with no caching here.
    return provideRuntimeService(jsonProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideRuntimeServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideRuntimeServiceFactory(jsonProvider, authClientProvider);
  }

  public static RuntimeControlApi provideRuntimeService(Json json, OkHttpClient client) {
    // A null from provideRuntimeService is turned into an exception before it can reach injection
    // sites.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRuntimeService(json, client));
  }
}
