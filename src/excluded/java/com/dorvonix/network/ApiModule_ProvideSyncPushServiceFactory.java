/*
 * Builds a SyncAndPushApi from a Json instance and the OkHttpClient bound under
 * CloudInstallationAuthClient. It shares that client binding with the installation, effects and
 * runtime services. Nothing is cached at this level, so each get() yields a new object from
 * ApiModule.
 */
package com.dorvonix.network;

import com.dorvonix.network.api.SyncAndPushApi;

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
public final class ApiModule_ProvideSyncPushServiceFactory implements Factory<SyncAndPushApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideSyncPushServiceFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public SyncAndPushApi get() {
    // Resolves Json, then the client, and forwards both unchanged.
    return provideSyncPushService(jsonProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideSyncPushServiceFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideSyncPushServiceFactory(jsonProvider, authClientProvider);
  }

  public static SyncAndPushApi provideSyncPushService(Json json, OkHttpClient client) {
    // Guards against the module returning null by throwing instead.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSyncPushService(json, client));
  }
}
