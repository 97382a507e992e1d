/*
 * Supplies CloudAuthRepositoryImpl objects by taking a CloudKeyAuthApi, the Application and a
 * LogMapper from three providers and passing them to the repository constructor. create and the
 * constructor only store the providers. The work happens in get, which delegates to newInstance.
 * The Singleton scope annotation is metadata only: nothing here caches the result, so each get
 * builds a fresh repository.
 */
package com.android.app.repository;

import android.app.Application;

import com.dorvonix.mappers.LogMapper;
import com.dorvonix.network.api.CloudKeyAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAuthRepositoryImpl_Factory implements Factory<CloudAuthRepositoryImpl> {
  private final Provider<CloudKeyAuthApi> apiProvider;

  private final Provider<Application> appProvider;

  private final Provider<LogMapper> logMapperProvider;

  public CloudAuthRepositoryImpl_Factory(Provider<CloudKeyAuthApi> apiProvider,
      Provider<Application> appProvider, Provider<LogMapper> logMapperProvider) {
    this.apiProvider = apiProvider;
    this.appProvider = appProvider;
    this.logMapperProvider = logMapperProvider;
  }

  @Override
  public CloudAuthRepositoryImpl get() {
    // Java evaluates these arguments left to right; if one provider throws, the later ones are not
    // called and no repository is made.
    return newInstance(apiProvider.get(), appProvider.get(), logMapperProvider.get());
  }

  public static CloudAuthRepositoryImpl_Factory create(Provider<CloudKeyAuthApi> apiProvider,
      Provider<Application> appProvider, Provider<LogMapper> logMapperProvider) {
    return new CloudAuthRepositoryImpl_Factory(apiProvider, appProvider, logMapperProvider);
  }

  public static CloudAuthRepositoryImpl newInstance(CloudKeyAuthApi api, Application app,
      LogMapper logMapper) {
    return new CloudAuthRepositoryImpl(api, app, logMapper);
  }
}
