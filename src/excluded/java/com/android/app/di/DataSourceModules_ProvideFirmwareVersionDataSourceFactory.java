/*
 * Builds the FirmwareVersionDataSource binding from a FirmwareVersionDataSourceImpl, pulling the
 * implementation lazily from an injected provider and routing it through
 * DataSourceModules.INSTANCE with a non-null check.
 */
package com.android.app.di;

import com.android.app.datasource.FirmwareVersionDataSource;
import com.android.app.datasource.FirmwareVersionDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideFirmwareVersionDataSourceFactory implements Factory<FirmwareVersionDataSource> {
  private final Provider<FirmwareVersionDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideFirmwareVersionDataSourceFactory(
      Provider<FirmwareVersionDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public FirmwareVersionDataSource get() {
    return provideFirmwareVersionDataSource(dsProvider.get());
  }

  // Static counterpart of the constructor; it lets callers wire the provider without naming the
  // constructor.
  public static DataSourceModules_ProvideFirmwareVersionDataSourceFactory create(
      Provider<FirmwareVersionDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideFirmwareVersionDataSourceFactory(dsProvider);
  }

  public static FirmwareVersionDataSource provideFirmwareVersionDataSource(
      FirmwareVersionDataSourceImpl ds) {
    // If the module hands back null, checkNotNullFromProvides throws a NullPointerException here,
    // so the failure surfaces at the binding rather than at a later use.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideFirmwareVersionDataSource(ds));
  }
}
