/*
 * Provides a DevicePingDataSource from a DevicePingDataSourceImpl, so that dependents receive the
 * DevicePingDataSource type. get() takes an implementation from dsProvider and hands it to
 * provideDevicePingDataSource. That method calls DataSourceModules.INSTANCE and throws on a null
 * result.
 */
package com.android.app.di;

import com.android.app.datasource.DevicePingDataSource;
import com.android.app.datasource.DevicePingDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded here, unlike the unscoped local and remote device bindings; this
 * class still calls the module on every get(), so it does not provide single-instance behaviour by
 * itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDevicePingDataSourceFactory implements Factory<DevicePingDataSource> {
  private final Provider<DevicePingDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDevicePingDataSourceFactory(
      Provider<DevicePingDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DevicePingDataSource get() {
    // Each call resolves dsProvider again; the object returned depends on the provider and the
    // module.
    return provideDevicePingDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDevicePingDataSourceFactory create(
      Provider<DevicePingDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDevicePingDataSourceFactory(dsProvider);
  }

  public static DevicePingDataSource provideDevicePingDataSource(DevicePingDataSourceImpl ds) {
    // A null from the module is turned into a NullPointerException before it can be injected
    // anywhere.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDevicePingDataSource(ds));
  }
}
