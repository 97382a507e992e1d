/*
 * Provides a DriverParamsDataSource from a DriverParamsDataSourceImpl, so that dependents receive
 * the DriverParamsDataSource type. get() obtains the implementation from dsProvider and hands it
 * to provideDriverParamsDataSource. That method calls DataSourceModules.INSTANCE and fails on a
 * null result.
 */
package com.android.app.di;

import com.android.app.datasource.DriverParamsDataSource;
import com.android.app.datasource.DriverParamsDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records singleton scope as metadata; the factory body has no cache, so every get() still goes
 * through the provider and the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDriverParamsDataSourceFactory implements Factory<DriverParamsDataSource> {
  private final Provider<DriverParamsDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDriverParamsDataSourceFactory(
      Provider<DriverParamsDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DriverParamsDataSource get() {
    // Resolves dsProvider anew each time; whether the same implementation comes back depends on
    // that provider.
    return provideDriverParamsDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDriverParamsDataSourceFactory create(
      Provider<DriverParamsDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDriverParamsDataSourceFactory(dsProvider);
  }

  public static DriverParamsDataSource provideDriverParamsDataSource(
      DriverParamsDataSourceImpl ds) {
    // Throws NullPointerException when the module returns null, so dependents only ever receive a
    // non-null DriverParamsDataSource.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDriverParamsDataSource(ds));
  }
}
