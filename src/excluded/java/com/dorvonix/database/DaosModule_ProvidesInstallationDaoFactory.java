/*
 * Supplies an InstallationDao: get() resolves a DorvonixDatabase and routes it through the static
 * providesInstallationDao, which calls DaosModule.INSTANCE and rejects null. The factory's only
 * state is the final database provider set in the constructor.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.InstallationDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata mean an unscoped binding with an unqualified DorvonixDatabase
 * input.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesInstallationDaoFactory implements Factory<InstallationDao> {
  private final Provider<DorvonixDatabase> databaseProvider;

  public DaosModule_ProvidesInstallationDaoFactory(Provider<DorvonixDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallationDao get() {
    // Each call asks the provider again, so this factory caches neither the database nor the DAO.
    return providesInstallationDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesInstallationDaoFactory create(
      Provider<DorvonixDatabase> databaseProvider) {
    return new DaosModule_ProvidesInstallationDaoFactory(databaseProvider);
  }

  public static InstallationDao providesInstallationDao(DorvonixDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesInstallationDao(database));
  }
}
