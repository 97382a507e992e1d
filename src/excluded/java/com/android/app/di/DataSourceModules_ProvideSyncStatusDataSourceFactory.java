/*
 * Supplies SyncStatusDataSource by resolving a SyncStatusDataSourceImpl and adapting it through
 * DataSourceModules.provideSyncStatusDataSource. The metadata declares Singleton scope, but the
 * factory stores no result, so each get() builds the value again.
 */
package com.android.app.di;

import com.android.app.datasource.SyncStatusDataSource;
import com.android.app.datasource.SyncStatusDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideSyncStatusDataSourceFactory implements Factory<SyncStatusDataSource> {
  /**
   * The only dependency; it is called once per get(), after which its value is handed straight to
   * the module method.
   */
  private final Provider<SyncStatusDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideSyncStatusDataSourceFactory(
      Provider<SyncStatusDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public SyncStatusDataSource get() {
    // Delegates to the static method so that get() and direct callers share the same null check.
    return provideSyncStatusDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideSyncStatusDataSourceFactory create(
      Provider<SyncStatusDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideSyncStatusDataSourceFactory(dsProvider);
  }

  public static SyncStatusDataSource provideSyncStatusDataSource(SyncStatusDataSourceImpl ds) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideSyncStatusDataSource(ds));
  }
}
