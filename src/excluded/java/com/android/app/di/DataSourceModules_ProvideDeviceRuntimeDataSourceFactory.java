/*
 * Presents DeviceRuntimeDataSourceImpl as DeviceRuntimeDataSource. Each get() asks dsProvider for
 * an implementation and routes it through DataSourceModules' provideDeviceRuntimeDataSource. The
 * static provideDeviceRuntimeDataSource() throws when that module method yields null, so the
 * failure happens where the value is provided.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceRuntimeDataSource;
import com.android.app.datasource.DeviceRuntimeDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding carries no scope or qualifier; this class caches nothing, so reuse depends only on
 * how the implementation's own binding is scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideDeviceRuntimeDataSourceFactory implements Factory<DeviceRuntimeDataSource> {
  private final Provider<DeviceRuntimeDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideDeviceRuntimeDataSourceFactory(
      Provider<DeviceRuntimeDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public DeviceRuntimeDataSource get() {
    return provideDeviceRuntimeDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideDeviceRuntimeDataSourceFactory create(
      Provider<DeviceRuntimeDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideDeviceRuntimeDataSourceFactory(dsProvider);
  }

  public static DeviceRuntimeDataSource provideDeviceRuntimeDataSource(
      DeviceRuntimeDataSourceImpl ds) {
    // checkNotNullFromProvides converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDeviceRuntimeDataSource(ds));
  }
}
