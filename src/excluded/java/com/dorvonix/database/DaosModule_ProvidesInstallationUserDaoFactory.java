/*
 * Supplies an InstallationUserDao by resolving a DorvonixDatabase and delegating to DaosModule's
 * providesInstallationUserDao. Its empty scope and qualifier metadata mean an unscoped binding
 * with an unqualified database input. create wraps a provider in a new factory, and
 * providesInstallationUserDao works on a database that has already been obtained.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.InstallationUserDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesInstallationUserDaoFactory implements Factory<InstallationUserDao> {
  private final Provider<DorvonixDatabase> databaseProvider;

  public DaosModule_ProvidesInstallationUserDaoFactory(
      Provider<DorvonixDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallationUserDao get() {
    // The DorvonixDatabase provider is queried on every call and never cached here.
    return providesInstallationUserDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesInstallationUserDaoFactory create(
      Provider<DorvonixDatabase> databaseProvider) {
    return new DaosModule_ProvidesInstallationUserDaoFactory(databaseProvider);
  }

  public static InstallationUserDao providesInstallationUserDao(DorvonixDatabase database) {
    // checkNotNullFromProvides throws if the module method returns null, so injection fails early
    // instead of passing a null DAO on.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesInstallationUserDao(database));
  }
}
