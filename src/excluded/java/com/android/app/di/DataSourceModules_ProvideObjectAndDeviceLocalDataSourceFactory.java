/*
 * Supplies DevicesAndObjectsLocalDataSource: get() pulls a DeviceAndObjectLocalDataSourceImpl from
 * dsProvider and passes it through
 * DataSourceModules.INSTANCE.provideObjectAndDeviceLocalDataSource, which must not return null.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceAndObjectLocalDataSourceImpl;
import com.android.app.datasource.DevicesAndObjectsLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so the binding is unscoped and this class caches nothing between get()
 * calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideObjectAndDeviceLocalDataSourceFactory implements Factory<DevicesAndObjectsLocalDataSource> {
  private final Provider<DeviceAndObjectLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideObjectAndDeviceLocalDataSourceFactory(
      Provider<DeviceAndObjectLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DevicesAndObjectsLocalDataSource get() {
    // Resolving dsProvider comes first; any exception raised while obtaining the implementation is
    // thrown here before the module is reached.
    return provideObjectAndDeviceLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideObjectAndDeviceLocalDataSourceFactory create(
      Provider<DeviceAndObjectLocalDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideObjectAndDeviceLocalDataSourceFactory(dsProvider);
  }

  public static DevicesAndObjectsLocalDataSource provideObjectAndDeviceLocalDataSource(
      DeviceAndObjectLocalDataSourceImpl ds) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideObjectAndDeviceLocalDataSource(ds));
  }
}
