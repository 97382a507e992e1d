/*
 * Turns a DeviceCloudDataSourceImpl into the DeviceCloudDataSource interface binding. get()
 * requests the implementation from dsProvider and passes it through DataSourceModules'
 * provideDeviceCloudDataSource. The static provideDeviceCloudDataSource() wraps that call in a
 * null check, and code that already holds an implementation can call it directly.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceCloudDataSource;
import com.android.app.datasource.DeviceCloudDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Neither a scope nor a qualifier is recorded, so this plain binding is resolved again through
 * get() on each request.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDeviceCloudDataSourceFactory implements Factory<DeviceCloudDataSource> {
  private final Provider<DeviceCloudDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDeviceCloudDataSourceFactory(
      Provider<DeviceCloudDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DeviceCloudDataSource get() {
    return provideDeviceCloudDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDeviceCloudDataSourceFactory create(
      Provider<DeviceCloudDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDeviceCloudDataSourceFactory(dsProvider);
  }

  public static DeviceCloudDataSource provideDeviceCloudDataSource(DeviceCloudDataSourceImpl ds) {
    // A null from the module method throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDeviceCloudDataSource(ds));
  }
}
