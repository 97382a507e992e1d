/*
 * Provides a DeviceLocalDataSource from a DeviceLocalDataSourceImpl, so that dependents receive
 * the DeviceLocalDataSource type. get() fetches the implementation from dsProvider and passes it
 * to provideDeviceLocalDataSource. That method delegates to DataSourceModules.INSTANCE and rejects
 * a null result.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.DeviceLocalDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so the binding is unscoped and is matched by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDeviceLocalDataSourceFactory implements Factory<DeviceLocalDataSource> {
  private final Provider<DeviceLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDeviceLocalDataSourceFactory(
      Provider<DeviceLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DeviceLocalDataSource get() {
    // One provider lookup and one module call per get(); no result is stored between calls.
    return provideDeviceLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDeviceLocalDataSourceFactory create(
      Provider<DeviceLocalDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDeviceLocalDataSourceFactory(dsProvider);
  }

  public static DeviceLocalDataSource provideDeviceLocalDataSource(DeviceLocalDataSourceImpl ds) {
    // Fails with NullPointerException instead of returning null when the module returns nothing.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDeviceLocalDataSource(ds));
  }
}
