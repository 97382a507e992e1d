/*
 * Builds the singleton-scoped OutApiDataSourceImpl from a CloudKeyAuthApi and a ForceUpdateMapper.
 * get() resolves the two providers and passes them to newInstance, and create() wraps the
 * constructor.
 */
package com.android.app.datasource;

import com.android.app.manager.forceupdate.ForceUpdateMapper;
import com.dorvonix.network.api.CloudKeyAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only, since get() below creates a new OutApiDataSourceImpl on
 * each call and keeps no reference to it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OutApiDataSourceImpl_Factory implements Factory<OutApiDataSourceImpl> {
  private final Provider<CloudKeyAuthApi> apiProvider;

  private final Provider<ForceUpdateMapper> forceUpdateMapperProvider;

  public OutApiDataSourceImpl_Factory(Provider<CloudKeyAuthApi> apiProvider,
      Provider<ForceUpdateMapper> forceUpdateMapperProvider) {
    this.apiProvider = apiProvider;
    this.forceUpdateMapperProvider = forceUpdateMapperProvider;
  }

  @Override
  public OutApiDataSourceImpl get() {
    // The API provider is asked before the mapper provider. If it throws, the mapper is never
    // requested and no instance is built.
    return newInstance(apiProvider.get(), forceUpdateMapperProvider.get());
  }

  public static OutApiDataSourceImpl_Factory create(Provider<CloudKeyAuthApi> apiProvider,
      Provider<ForceUpdateMapper> forceUpdateMapperProvider) {
    return new OutApiDataSourceImpl_Factory(apiProvider, forceUpdateMapperProvider);
  }

  public static OutApiDataSourceImpl newInstance(CloudKeyAuthApi api,
      ForceUpdateMapper forceUpdateMapper) {
    return new OutApiDataSourceImpl(api, forceUpdateMapper);
  }
}
