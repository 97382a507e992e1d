/*
 * Builds a CloudEffectsApi from a Json instance and the OkHttpClient recorded under
 * CloudInstallationAuthClient. That is the same client binding used by the installation, runtime
 * and sync-push services, so requests share its interceptors. The factory is unscoped, so every
 * get() produces a new API object.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.CloudEffectsApi;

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
public final class ApiModule_ProvideEffectsServiceFactory implements Factory<CloudEffectsApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideEffectsServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public CloudEffectsApi get() {
    // Both dependencies are resolved afresh on each call. Whether the client is shared depends on
    // its own singleton scope.
    return provideEffectsService(jsonProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideEffectsServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideEffectsServiceFactory(jsonProvider, authClientProvider);
  }

  public static CloudEffectsApi provideEffectsService(Json json, OkHttpClient client) {
    // Fails fast with an exception if ApiModule returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideEffectsService(json, client));
  }
}
