/*
 * Builds CloudEffectsRepository objects for Dagger from six dependency providers held by the
 * factory. A component obtains the factory through create. Each call to get resolves every
 * provider once and passes the results, in constructor order, to newInstance. newInstance can also
 * be called directly with ready-made dependencies, which skips the providers. The singleton scope
 * is recorded only as annotation metadata, and the factory stores no repository, so each get
 * returns a new object.
 */
package com.dorvonix.repository;

import com.android.app.datasource.EffectDataSource;
import com.android.app.datasource.api.mapper.CompileVideoEffectMapper;
import com.android.app.datasource.api.mapper.CompileVideoEffectStatusMapper;
import com.dorvonix.mappers.CloudEffectsMapper;
import com.dorvonix.network.api.CloudEffectsApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope named here is read as metadata; nothing in this class keeps a single instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CloudEffectsRepository_Factory implements Factory<CloudEffectsRepository> {
  /**
   * Each provider is set once in the constructor and only read in get, so dependencies are looked
   * up when a repository is built, not when the factory is created.
   */
  private final Provider<CloudEffectsApi> apiProvider;

  private final Provider<CompileVideoEffectMapper> compileVideoEffectMapperProvider;

  private final Provider<CompileVideoEffectStatusMapper> compileVideoEffectStatusMapperProvider;

  private final Provider<CloudEffectsMapper> cloudEffectMapperProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  public CloudEffectsRepository_Factory(Provider<CloudEffectsApi> apiProvider,
      Provider<CompileVideoEffectMapper> compileVideoEffectMapperProvider,
      Provider<CompileVideoEffectStatusMapper> compileVideoEffectStatusMapperProvider,
      Provider<CloudEffectsMapper> cloudEffectMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.compileVideoEffectMapperProvider = compileVideoEffectMapperProvider;
    this.compileVideoEffectStatusMapperProvider = compileVideoEffectStatusMapperProvider;
    this.cloudEffectMapperProvider = cloudEffectMapperProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
  }

  @Override
  public CloudEffectsRepository get() {
    // Providers are queried left to right in the CloudEffectsRepository constructor's parameter
    // order; if any of them throws, no repository is built and the exception propagates.
    return newInstance(apiProvider.get(), compileVideoEffectMapperProvider.get(), compileVideoEffectStatusMapperProvider.get(), cloudEffectMapperProvider.get(), cloudMapperDataSourceProvider.get(), effectDataSourceProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the dependency-free factory, which hands out one
   * shared instance.
   */
  public static CloudEffectsRepository_Factory create(Provider<CloudEffectsApi> apiProvider,
      Provider<CompileVideoEffectMapper> compileVideoEffectMapperProvider,
      Provider<CompileVideoEffectStatusMapper> compileVideoEffectStatusMapperProvider,
      Provider<CloudEffectsMapper> cloudEffectMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    return new CloudEffectsRepository_Factory(apiProvider, compileVideoEffectMapperProvider, compileVideoEffectStatusMapperProvider, cloudEffectMapperProvider, cloudMapperDataSourceProvider, effectDataSourceProvider);
  }

  /**
   * Arguments are passed by position, but all six parameter types differ, so a reordered
   * repository constructor fails to compile here rather than silently swapping values.
   */
  public static CloudEffectsRepository newInstance(CloudEffectsApi api,
      CompileVideoEffectMapper compileVideoEffectMapper,
      CompileVideoEffectStatusMapper compileVideoEffectStatusMapper,
      CloudEffectsMapper cloudEffectMapper, CloudMapperDataSource cloudMapperDataSource,
      EffectDataSource effectDataSource) {
    return new CloudEffectsRepository(api, compileVideoEffectMapper, compileVideoEffectStatusMapper, cloudEffectMapper, cloudMapperDataSource, effectDataSource);
  }
}
