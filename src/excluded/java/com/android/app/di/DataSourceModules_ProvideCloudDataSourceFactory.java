/*
 * Provides a CloudDataSource from a CloudDataSourceImpl, so that dependents receive the
 * CloudDataSource type. get() takes an implementation from dsProvider and passes it to
 * provideCloudDataSource. That method delegates to DataSourceModules.INSTANCE and throws if the
 * module returns null.
 */
package com.android.app.di;

import com.android.app.datasource.CloudDataSource;
import com.android.app.datasource.CloudDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata: the binding is unscoped and unqualified, and nothing here
 * caches the data source.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideCloudDataSourceFactory implements Factory<CloudDataSource> {
  private final Provider<CloudDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideCloudDataSourceFactory(Provider<CloudDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public CloudDataSource get() {
    // Fetches an implementation from the provider on every call, so repeated get() calls may give
    // different objects unless the provider reuses one.
    return provideCloudDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideCloudDataSourceFactory create(
      Provider<CloudDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideCloudDataSourceFactory(dsProvider);
  }

  public static CloudDataSource provideCloudDataSource(CloudDataSourceImpl ds) {
    // A null from the module becomes a NullPointerException here instead of reaching dependents.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideCloudDataSource(ds));
  }
}
