/*
 * Builds LayoutLocalDataSourceImpl from a LayoutDao, an InstallationObjectDao, a database
 * LayoutMapper, a TLocalInterfaceDataSource and a SyncDataSetDataSource. get() resolves the five
 * providers in parameter order and passes them to newInstance, and create() is a static wrapper
 * over the constructor.
 */
package com.android.app.datasource;

import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.dao.LayoutDao;
import com.dorvonix.database.mapper.LayoutMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata and no caching mean each get() builds a separate LayoutLocalDataSourceImpl;
 * the installation local factory and the layout factory each request one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LayoutLocalDataSourceImpl_Factory implements Factory<LayoutLocalDataSourceImpl> {
  private final Provider<LayoutDao> layoutDaoProvider;

  // This is the same DAO type the installation local factory receives as installationObjectDao;
  // here the field and parameter are named objectDao.
  private final Provider<InstallationObjectDao> objectDaoProvider;

  private final Provider<LayoutMapper> layoutMapperProvider;

  private final Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider;

  private final Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider;

  public LayoutLocalDataSourceImpl_Factory(Provider<LayoutDao> layoutDaoProvider,
      Provider<InstallationObjectDao> objectDaoProvider,
      Provider<LayoutMapper> layoutMapperProvider,
      Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider,
      Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider) {
    this.layoutDaoProvider = layoutDaoProvider;
    this.objectDaoProvider = objectDaoProvider;
    this.layoutMapperProvider = layoutMapperProvider;
    this.tLocalInterfaceDataSourceProvider = tLocalInterfaceDataSourceProvider;
    this.syncDataSetDataSourceProvider = syncDataSetDataSourceProvider;
  }

  @Override
  public LayoutLocalDataSourceImpl get() {
    // The providers are called left to right, from the layout DAO to the sync data set source. If
    // one throws, the rest are skipped and nothing is built.
    return newInstance(layoutDaoProvider.get(), objectDaoProvider.get(), layoutMapperProvider.get(), tLocalInterfaceDataSourceProvider.get(), syncDataSetDataSourceProvider.get());
  }

  public static LayoutLocalDataSourceImpl_Factory create(Provider<LayoutDao> layoutDaoProvider,
      Provider<InstallationObjectDao> objectDaoProvider,
      Provider<LayoutMapper> layoutMapperProvider,
      Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider,
      Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider) {
    return new LayoutLocalDataSourceImpl_Factory(layoutDaoProvider, objectDaoProvider, layoutMapperProvider, tLocalInterfaceDataSourceProvider, syncDataSetDataSourceProvider);
  }

  public static LayoutLocalDataSourceImpl newInstance(LayoutDao layoutDao,
      InstallationObjectDao objectDao, LayoutMapper layoutMapper,
      TLocalInterfaceDataSource tLocalInterfaceDataSource,
      SyncDataSetDataSource syncDataSetDataSource) {
    return new LayoutLocalDataSourceImpl(layoutDao, objectDao, layoutMapper, tLocalInterfaceDataSource, syncDataSetDataSource);
  }
}
