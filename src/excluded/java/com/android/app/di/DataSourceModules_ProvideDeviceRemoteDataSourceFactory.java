/*
 * Provides a DeviceRemoteDataSource from a DeviceRemoteDataSourceImpl, so that dependents receive
 * the DeviceRemoteDataSource type. get() pulls the implementation from dsProvider and passes it to
 * provideDeviceRemoteDataSource. That method delegates to DataSourceModules.INSTANCE and rejects
 * null.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceRemoteDataSource;
import com.android.app.datasource.DeviceRemoteDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty metadata: the binding has no scope and no qualifier, so nothing is cached here and it is
 * matched by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDeviceRemoteDataSourceFactory implements Factory<DeviceRemoteDataSource> {
  private final Provider<DeviceRemoteDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDeviceRemoteDataSourceFactory(
      Provider<DeviceRemoteDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DeviceRemoteDataSource get() {
    // The implementation is fetched on each call, so two get() calls may return distinct objects
    // if the provider creates new ones.
    return provideDeviceRemoteDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDeviceRemoteDataSourceFactory create(
      Provider<DeviceRemoteDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDeviceRemoteDataSourceFactory(dsProvider);
  }

  public static DeviceRemoteDataSource provideDeviceRemoteDataSource(
      DeviceRemoteDataSourceImpl ds) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null; otherwise
    // the result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDeviceRemoteDataSource(ds));
  }
}
