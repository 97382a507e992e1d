/*
 * Produces InstallationNetworkDataSource: get() takes an InstallationNetworkDataSourceImpl from
 * the stored provider, and the static method passes it to DataSourceModules.INSTANCE and
 * null-checks what comes back.
 */
package com.android.app.di;

import com.android.app.datasource.InstallationNetworkDataSource;
import com.android.app.datasource.InstallationNetworkDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The recorded Singleton scope is not enforced by this class, which keeps only the provider;
 * repeated get() calls repeat both the provider call and the module call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideInstallationNetworkDataSourceFactory implements Factory<InstallationNetworkDataSource> {
  // Final and set once in the constructor; it is the only state the factory has.
  private final Provider<InstallationNetworkDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideInstallationNetworkDataSourceFactory(
      Provider<InstallationNetworkDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public InstallationNetworkDataSource get() {
    return provideInstallationNetworkDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideInstallationNetworkDataSourceFactory create(
      Provider<InstallationNetworkDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideInstallationNetworkDataSourceFactory(dsProvider);
  }

  public static InstallationNetworkDataSource provideInstallationNetworkDataSource(
      InstallationNetworkDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideInstallationNetworkDataSource(ds));
  }
}
