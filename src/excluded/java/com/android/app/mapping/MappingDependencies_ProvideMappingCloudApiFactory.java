/*
 * Supplies MappingCloudApi by delegating to MappingDependencies.INSTANCE: get() resolves the Json
 * serializer and an OkHttpClient, passes both to provideMappingCloudApi(), and rejects a null
 * result. No scope metadata is set and nothing is cached, so every get() returns whatever the
 * module method yields for that call.
 */
package com.android.app.mapping;

import com.dorvonix.mapping.reconstruction.MappingCloudApi;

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
public final class MappingDependencies_ProvideMappingCloudApiFactory implements Factory<MappingCloudApi> {
  private final Provider<Json> jsonProvider;

  /**
   * Per the qualifier metadata, this provider is bound to the client qualified as
   * CloudInstallationAuthClient, not to a plain OkHttpClient.
   */
  private final Provider<OkHttpClient> authClientProvider;

  public MappingDependencies_ProvideMappingCloudApiFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.jsonProvider = jsonProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public MappingCloudApi get() {
    return provideMappingCloudApi(jsonProvider.get(), authClientProvider.get());
  }

  public static MappingDependencies_ProvideMappingCloudApiFactory create(
      Provider<Json> jsonProvider, Provider<OkHttpClient> authClientProvider) {
    return new MappingDependencies_ProvideMappingCloudApiFactory(jsonProvider, authClientProvider);
  }

  public static MappingCloudApi provideMappingCloudApi(Json json, OkHttpClient authClient) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.provideMappingCloudApi(json, authClient));
  }
}
