/*
 * Assembles a CloudRepositoryImpl from eleven dependencies: a kotlinx Json instance, cloud APIs,
 * mappers, local data sources and an OkHttpClient. Each dependency arrives through its own
 * Provider field, set once by the constructor or by create. get resolves all of them and passes
 * the results to newInstance, which forwards them to the repository constructor in the same order.
 * No repository is stored, so every get call constructs a new one, and whether the individual
 * dependencies are shared is up to their providers.
 */
package com.android.app.repository;

import com.android.app.datasource.CloudDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper;
import com.android.app.datasource.api.mapper.CloudEffectSourceMapper;
import com.dorvonix.mappers.CloudEffectMapper;
import com.dorvonix.network.api.CloudApi;
import com.dorvonix.network.api.CloudEffectsApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.network.SimpleClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudRepositoryImpl_Factory implements Factory<CloudRepositoryImpl> {
  // Each provider field below matches one repository constructor parameter, in the same order in
  // which get passes the values on.
  private final Provider<Json> jsonProvider;

  private final Provider<CloudEffectsApi> effectsApiProvider;

  private final Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  private final Provider<CloudEffectMapper> cloudEffectMapperProvider;

  private final Provider<CloudDataSource> cloudDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CloudApi> cloudApiProvider;

  private final Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider;

  // Stores the providers without checking them; a null provider fails only later, with a
  // NullPointerException when get calls it.
  public CloudRepositoryImpl_Factory(Provider<Json> jsonProvider,
      Provider<CloudEffectsApi> effectsApiProvider,
      Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<CloudApi> cloudApiProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    this.jsonProvider = jsonProvider;
    this.effectsApiProvider = effectsApiProvider;
    this.cloudEffectSourceMapperProvider = cloudEffectSourceMapperProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
    this.cloudEffectMapperProvider = cloudEffectMapperProvider;
    this.cloudDataSourceProvider = cloudDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.clientProvider = clientProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.checkOutOfServiceMapperProvider = checkOutOfServiceMapperProvider;
  }

  @Override
  public CloudRepositoryImpl get() {
    // The arguments are evaluated left to right, so the providers are asked in parameter order,
    // from json through checkOutOfServiceMapper. If, say, the fourth one throws, the remaining
    // seven are never queried and no repository is built.
    return newInstance(jsonProvider.get(), effectsApiProvider.get(), cloudEffectSourceMapperProvider.get(), cloudMapperDataSourceProvider.get(), cloudEffectMapperProvider.get(), cloudDataSourceProvider.get(), fileDataSourceProvider.get(), logLocalDataSourceProvider.get(), clientProvider.get(), cloudApiProvider.get(), checkOutOfServiceMapperProvider.get());
  }

  // Static entry point that wraps the same eleven providers; it behaves the same as calling the
  // constructor directly.
  public static CloudRepositoryImpl_Factory create(Provider<Json> jsonProvider,
      Provider<CloudEffectsApi> effectsApiProvider,
      Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<CloudApi> cloudApiProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    return new CloudRepositoryImpl_Factory(jsonProvider, effectsApiProvider, cloudEffectSourceMapperProvider, cloudMapperDataSourceProvider, cloudEffectMapperProvider, cloudDataSourceProvider, fileDataSourceProvider, logLocalDataSourceProvider, clientProvider, cloudApiProvider, checkOutOfServiceMapperProvider);
  }

  // Skips the providers for callers that already hold the dependencies. The arguments go to the
  // constructor by position, and because all eleven parameter types differ, a reordering would not
  // compile.
  public static CloudRepositoryImpl newInstance(Json json, CloudEffectsApi effectsApi,
      CloudEffectSourceMapper cloudEffectSourceMapper,
      CloudMapperDataSource cloudMapperDataSource, CloudEffectMapper cloudEffectMapper,
      CloudDataSource cloudDataSource, FileDataSource fileDataSource,
      LogLocalDataSource logLocalDataSource, OkHttpClient client, CloudApi cloudApi,
      CheckOutOfServiceMapper checkOutOfServiceMapper) {
    return new CloudRepositoryImpl(json, effectsApi, cloudEffectSourceMapper, cloudMapperDataSource, cloudEffectMapper, cloudDataSource, fileDataSource, logLocalDataSource, client, cloudApi, checkOutOfServiceMapper);
  }
}
