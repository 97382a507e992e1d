/*
 * Binds SyncDataSetDataSource by passing a SyncDataSetDataSourceImpl from dsProvider through
 * DataSourceModules.provideSSetDataDataSource. Its scope metadata names no scope, unlike the
 * Singleton-marked queue and sync-status factories, and get() runs the module method on every
 * call.
 */
package com.android.app.di;

import com.android.app.datasource.SyncDataSetDataSource;
import com.android.app.datasource.sync.SyncDataSetDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideSSetDataDataSourceFactory implements Factory<SyncDataSetDataSource> {
  private final Provider<SyncDataSetDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideSSetDataDataSourceFactory(
      Provider<SyncDataSetDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public SyncDataSetDataSource get() {
    // The implementation is fetched first; if dsProvider throws, the module method is never
    // reached.
    return provideSSetDataDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideSSetDataDataSourceFactory create(
      Provider<SyncDataSetDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideSSetDataDataSourceFactory(dsProvider);
  }

  public static SyncDataSetDataSource provideSSetDataDataSource(SyncDataSetDataSourceImpl ds) {
    // Throws rather than returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideSSetDataDataSource(ds));
  }
}
