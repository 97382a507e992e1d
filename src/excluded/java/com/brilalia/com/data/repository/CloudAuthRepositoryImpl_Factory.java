/*
 * Builds CloudAuthRepositoryImpl objects for Dagger from a CloudAuthDataSource provider; create
 * and the constructor only store the provider, and get() does the work.
 */
package com.brilalia.com.data.repository;

import com.brilalia.com.data.datasource.CloudAuthDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudAuthRepositoryImpl_Factory implements Factory<CloudAuthRepositoryImpl> {
  private final Provider<CloudAuthDataSource> cloudDataSourceProvider;

  public CloudAuthRepositoryImpl_Factory(Provider<CloudAuthDataSource> cloudDataSourceProvider) {
    this.cloudDataSourceProvider = cloudDataSourceProvider;
  }

  @Override
  public CloudAuthRepositoryImpl get() {
    // The provider is asked on each call rather than in the constructor, so a null provider fails
    // here with a NullPointerException, and every call yields a new repository.
    return newInstance(cloudDataSourceProvider.get());
  }

  public static CloudAuthRepositoryImpl_Factory create(
      Provider<CloudAuthDataSource> cloudDataSourceProvider) {
    return new CloudAuthRepositoryImpl_Factory(cloudDataSourceProvider);
  }

  public static CloudAuthRepositoryImpl newInstance(CloudAuthDataSource cloudDataSource) {
    return new CloudAuthRepositoryImpl(cloudDataSource);
  }
}
