/*
 * Builds TLocalInterfaceDataSourceImpl objects from a QueuesSyncDataSource and a
 * SyncStatusDataSource supplied by two providers. Both providers are kept from construction. get()
 * resolves them afresh on every call and passes them to newInstance, the one method here that
 * invokes the constructor.
 */
package com.android.app.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TLocalInterfaceDataSourceImpl_Factory implements Factory<TLocalInterfaceDataSourceImpl> {
  /**
   * Provides the QueuesSyncDataSource passed as the constructor's first argument.
   */
  private final Provider<QueuesSyncDataSource> channelSyncRepositoryProvider;

  private final Provider<SyncStatusDataSource> syncStatusDataSourceProvider;

  public TLocalInterfaceDataSourceImpl_Factory(
      Provider<QueuesSyncDataSource> channelSyncRepositoryProvider,
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider) {
    this.channelSyncRepositoryProvider = channelSyncRepositoryProvider;
    this.syncStatusDataSourceProvider = syncStatusDataSourceProvider;
  }

  /**
   * Each call asks both providers again and builds a new TLocalInterfaceDataSourceImpl; no
   * instance is kept between calls.
   */
  @Override
  public TLocalInterfaceDataSourceImpl get() {
    return newInstance(channelSyncRepositoryProvider.get(), syncStatusDataSourceProvider.get());
  }

  public static TLocalInterfaceDataSourceImpl_Factory create(
      Provider<QueuesSyncDataSource> channelSyncRepositoryProvider,
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider) {
    return new TLocalInterfaceDataSourceImpl_Factory(channelSyncRepositoryProvider, syncStatusDataSourceProvider);
  }

  public static TLocalInterfaceDataSourceImpl newInstance(
      QueuesSyncDataSource channelSyncRepository, SyncStatusDataSource syncStatusDataSource) {
    return new TLocalInterfaceDataSourceImpl(channelSyncRepository, syncStatusDataSource);
  }
}
