/*
 * Supplies a CloudDataSource by taking an application Context, a CloudApi, a CloudEffectMapper and
 * an EffectSourceMapper from their Providers and passing them to
 * DataSourceModules.INSTANCE.provideCloudDataSource. The constructor only stores the four
 * Providers, and they are read inside get(), so each dependency is resolved when a CloudDataSource
 * is requested. The static provideCloudDataSource helper lets a caller that already holds the four
 * objects skip the Providers.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.data.datasource.CloudDataSource;
import com.brilalia.com.presentation.api.CloudApi;
import com.brilalia.com.presentation.api.mapper.CloudEffectMapper;
import com.brilalia.com.presentation.api.mapper.EffectSourceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideCloudDataSourceFactory implements Factory<CloudDataSource> {
  private final Provider<Context> appContextProvider;

  private final Provider<CloudApi> apiProvider;

  private final Provider<CloudEffectMapper> effectMapperProvider;

  private final Provider<EffectSourceMapper> effectSourceMapperProvider;

  public DataSourceModules_ProvideCloudDataSourceFactory(Provider<Context> appContextProvider,
      Provider<CloudApi> apiProvider, Provider<CloudEffectMapper> effectMapperProvider,
      Provider<EffectSourceMapper> effectSourceMapperProvider) {
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
    this.effectMapperProvider = effectMapperProvider;
    this.effectSourceMapperProvider = effectSourceMapperProvider;
  }

  @Override
  public CloudDataSource get() {
    // Java evaluates these arguments left to right, so the Providers are called in this order, and
    // an exception from one stops the later ones from running.
    return provideCloudDataSource(appContextProvider.get(), apiProvider.get(), effectMapperProvider.get(), effectSourceMapperProvider.get());
  }

  public static DataSourceModules_ProvideCloudDataSourceFactory create(
      Provider<Context> appContextProvider, Provider<CloudApi> apiProvider,
      Provider<CloudEffectMapper> effectMapperProvider,
      Provider<EffectSourceMapper> effectSourceMapperProvider) {
    return new DataSourceModules_ProvideCloudDataSourceFactory(appContextProvider, apiProvider, effectMapperProvider, effectSourceMapperProvider);
  }

  public static CloudDataSource provideCloudDataSource(Context appContext, CloudApi api,
      CloudEffectMapper effectMapper, EffectSourceMapper effectSourceMapper) {
    // If the module method yields null, this throws a NullPointerException instead of handing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideCloudDataSource(appContext, api, effectMapper, effectSourceMapper));
  }
}
