/*
 * Builds CheckForceUpdateApiRepositoryImpl objects from one OutApiDataSource that a javax.inject
 * Provider supplies. create and the constructor only store the provider. get asks the provider for
 * a data source and hands it to newInstance, which calls the repository constructor. The factory
 * keeps no instance, so every get yields a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.OutApiDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckForceUpdateApiRepositoryImpl_Factory implements Factory<CheckForceUpdateApiRepositoryImpl> {
  private final Provider<OutApiDataSource> outApiDataSourceProvider;

  public CheckForceUpdateApiRepositoryImpl_Factory(
      Provider<OutApiDataSource> outApiDataSourceProvider) {
    this.outApiDataSourceProvider = outApiDataSourceProvider;
  }

  @Override
  public CheckForceUpdateApiRepositoryImpl get() {
    // The provider is queried on every call, so whether the data source is shared between
    // repositories depends on that provider, not on this class.
    return newInstance(outApiDataSourceProvider.get());
  }

  public static CheckForceUpdateApiRepositoryImpl_Factory create(
      Provider<OutApiDataSource> outApiDataSourceProvider) {
    return new CheckForceUpdateApiRepositoryImpl_Factory(outApiDataSourceProvider);
  }

  public static CheckForceUpdateApiRepositoryImpl newInstance(OutApiDataSource outApiDataSource) {
    return new CheckForceUpdateApiRepositoryImpl(outApiDataSource);
  }
}
