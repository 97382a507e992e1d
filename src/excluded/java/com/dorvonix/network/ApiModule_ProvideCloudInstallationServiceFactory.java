/*
 * Builds a CloudInstallationApi from a Json instance and the OkHttpClient bound under
 * CloudInstallationAuthClient, which NetworkModule builds with CloudAuthInterceptor. The effects,
 * runtime and sync-push factories record the same qualifier, so all four services sit on one
 * authenticated client binding. No scope is recorded, so each get() asks ApiModule for a new
 * service.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.CloudInstallationApi;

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
public final class ApiModule_ProvideCloudInstallationServiceFactory implements Factory<CloudInstallationApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideCloudInstallationServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public CloudInstallationApi get() {
    // Both providers are resolved on every call, so the client's own singleton scope decides
    // whether instances are shared.
    return provideCloudInstallationService(jsonProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideCloudInstallationServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideCloudInstallationServiceFactory(jsonProvider, authClientProvider);
  }

  public static CloudInstallationApi provideCloudInstallationService(Json json, OkHttpClient client) {
    // A null service from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCloudInstallationService(json, client));
  }
}
