/*
 * Builds a CloudRepository from eleven collaborators: a JSON serializer, two cloud APIs, effect
 * mappers, cloud, file and log data sources, an HTTP client and an out-of-service mapper. The
 * constructor and create() only store a Provider for each collaborator, so nothing is resolved
 * until get() runs. get() resolves all eleven and passes them to the static
 * bindsCloudRepositoryRepository. That method delegates to the shared
 * CloudRepositoriesModule.INSTANCE and rejects a null result. The annotations are metadata for the
 * injection framework; no code in this class caches the repository.
 */
package com.android.app.di;

import com.android.app.datasource.CloudDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper;
import com.android.app.datasource.api.mapper.CloudEffectSourceMapper;
import com.android.app.repository.CloudRepository;
import com.dorvonix.mappers.CloudEffectMapper;
import com.dorvonix.network.api.CloudApi;
import com.dorvonix.network.api.CloudEffectsApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * The singleton scope and SimpleClient qualifier are recorded as metadata only; get() itself has
 * no memory and constructs a new repository through the module on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.network.SimpleClient")
@DaggerGenerated
public final class CloudRepositoriesModule_BindsCloudRepositoryRepositoryFactory implements Factory<CloudRepository> {
  /**
   * Every provider field is resolved only inside get(), so a dependency that fails to build
   * surfaces when a repository is requested, not when this factory is created.
   */
  private final Provider<Json> jsonProvider;

  private final Provider<CloudEffectsApi> effectsApiProvider;

  private final Provider<CloudEffectMapper> cloudEffectMapperProvider;

  private final Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  private final Provider<CloudDataSource> cloudDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CloudApi> cloudApiProvider;

  private final Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider;

  /**
   * Only assigns the eleven providers; it neither resolves nor null-checks them, so a bad provider
   * is not detected here.
   */
  public CloudRepositoriesModule_BindsCloudRepositoryRepositoryFactory(
      Provider<Json> jsonProvider, Provider<CloudEffectsApi> effectsApiProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<CloudApi> cloudApiProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    this.jsonProvider = jsonProvider;
    this.effectsApiProvider = effectsApiProvider;
    this.cloudEffectMapperProvider = cloudEffectMapperProvider;
    this.cloudEffectSourceMapperProvider = cloudEffectSourceMapperProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
    this.cloudDataSourceProvider = cloudDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.clientProvider = clientProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.checkOutOfServiceMapperProvider = checkOutOfServiceMapperProvider;
  }

  @Override
  public CloudRepository get() {
    // Each provider's get() is called once per repository, in the order the arguments are written,
    // so providers that create new objects supply fresh instances to every repository built here.
    return bindsCloudRepositoryRepository(jsonProvider.get(), effectsApiProvider.get(), cloudEffectMapperProvider.get(), cloudEffectSourceMapperProvider.get(), cloudMapperDataSourceProvider.get(), cloudDataSourceProvider.get(), fileDataSourceProvider.get(), logLocalDataSourceProvider.get(), clientProvider.get(), cloudApiProvider.get(), checkOutOfServiceMapperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order and
   * adding no checks of its own.
   */
  public static CloudRepositoriesModule_BindsCloudRepositoryRepositoryFactory create(
      Provider<Json> jsonProvider, Provider<CloudEffectsApi> effectsApiProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<CloudEffectSourceMapper> cloudEffectSourceMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<CloudApi> cloudApiProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    return new CloudRepositoriesModule_BindsCloudRepositoryRepositoryFactory(jsonProvider, effectsApiProvider, cloudEffectMapperProvider, cloudEffectSourceMapperProvider, cloudMapperDataSourceProvider, cloudDataSourceProvider, fileDataSourceProvider, logLocalDataSourceProvider, clientProvider, cloudApiProvider, checkOutOfServiceMapperProvider);
  }

  public static CloudRepository bindsCloudRepositoryRepository(Json json,
      CloudEffectsApi effectsApi, CloudEffectMapper cloudEffectMapper,
      CloudEffectSourceMapper cloudEffectSourceMapper,
      CloudMapperDataSource cloudMapperDataSource, CloudDataSource cloudDataSource,
      FileDataSource fileDataSource, LogLocalDataSource logLocalDataSource, OkHttpClient client,
      CloudApi cloudApi, CheckOutOfServiceMapper checkOutOfServiceMapper) {
    // Wraps the module's result in checkNotNullFromProvides, which throws NullPointerException
    // when the module returns null, so get() can only return a non-null repository or fail.
    return Preconditions.checkNotNullFromProvides(CloudRepositoriesModule.INSTANCE.bindsCloudRepositoryRepository(json, effectsApi, cloudEffectMapper, cloudEffectSourceMapper, cloudMapperDataSource, cloudDataSource, fileDataSource, logLocalDataSource, client, cloudApi, checkOutOfServiceMapper));
  }
}
