/*
 * Supplies an InstallationObjectDao by resolving a DorvonixDatabase from its provider and passing
 * it to DaosModule's providesInstallationObjectDao. Empty scope and qualifier metadata mark it as
 * unscoped, and the static methods build either the factory or the DAO without needing an
 * instance.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.InstallationObjectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesInstallationObjectDaoFactory implements Factory<InstallationObjectDao> {
  private final Provider<DorvonixDatabase> databaseProvider;

  public DaosModule_ProvidesInstallationObjectDaoFactory(
      Provider<DorvonixDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallationObjectDao get() {
    return providesInstallationObjectDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesInstallationObjectDaoFactory create(
      Provider<DorvonixDatabase> databaseProvider) {
    return new DaosModule_ProvidesInstallationObjectDaoFactory(databaseProvider);
  }

  public static InstallationObjectDao providesInstallationObjectDao(DorvonixDatabase database) {
    // A null DAO from the module triggers an exception here instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesInstallationObjectDao(database));
  }
}
