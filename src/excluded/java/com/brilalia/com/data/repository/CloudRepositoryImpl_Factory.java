/*
 * Builds CloudRepositoryImpl objects for Dagger from two providers, one for CloudDataSource and
 * one for CloudAuthDataSource. Both providers are stored at construction and only read when get()
 * runs, which passes their results on to newInstance.
 */
package com.brilalia.com.data.repository;

import com.brilalia.com.data.datasource.CloudAuthDataSource;
import com.brilalia.com.data.datasource.CloudDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudRepositoryImpl_Factory implements Factory<CloudRepositoryImpl> {
  private final Provider<CloudDataSource> cloudDataSourceProvider;

  private final Provider<CloudAuthDataSource> cloudAuthDataSourceProvider;

  public CloudRepositoryImpl_Factory(Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<CloudAuthDataSource> cloudAuthDataSourceProvider) {
    this.cloudDataSourceProvider = cloudDataSourceProvider;
    this.cloudAuthDataSourceProvider = cloudAuthDataSourceProvider;
  }

  @Override
  public CloudRepositoryImpl get() {
    // Java evaluates arguments left to right, so the CloudDataSource provider is asked before the
    // auth one, and each call builds a new repository.
    return newInstance(cloudDataSourceProvider.get(), cloudAuthDataSourceProvider.get());
  }

  public static CloudRepositoryImpl_Factory create(
      Provider<CloudDataSource> cloudDataSourceProvider,
      Provider<CloudAuthDataSource> cloudAuthDataSourceProvider) {
    return new CloudRepositoryImpl_Factory(cloudDataSourceProvider, cloudAuthDataSourceProvider);
  }

  /**
   * Lets code that already holds both data sources build the repository directly; the arguments go
   * to the constructor positionally in this order.
   */
  public static CloudRepositoryImpl newInstance(CloudDataSource cloudDataSource,
      CloudAuthDataSource cloudAuthDataSource) {
    return new CloudRepositoryImpl(cloudDataSource, cloudAuthDataSource);
  }
}
