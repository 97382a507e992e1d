/*
 * Supplies InstallationLocalDataSource by resolving an InstallationLocalDataSourceImpl from
 * dsProvider and passing it to DataSourceModules.INSTANCE.provideInstallationLocalDataSource,
 * whose result must be non-null.
 */
package com.android.app.di;

import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope appears only as metadata; nothing in this class caches, so calling get()
 * twice invokes dsProvider and the module twice.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideInstallationLocalDataSourceFactory implements Factory<InstallationLocalDataSource> {
  private final Provider<InstallationLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideInstallationLocalDataSourceFactory(
      Provider<InstallationLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public InstallationLocalDataSource get() {
    return provideInstallationLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideInstallationLocalDataSourceFactory create(
      Provider<InstallationLocalDataSourceImpl> dsProvider) {
    // Each create call makes a new factory; two factories over the same provider share nothing but
    // that provider.
    return new DataSourceModules_ProvideInstallationLocalDataSourceFactory(dsProvider);
  }

  public static InstallationLocalDataSource provideInstallationLocalDataSource(
      InstallationLocalDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideInstallationLocalDataSource(ds));
  }
}
