/*
 * Supplies a LayoutDao by taking a DorvonixDatabase from its provider and handing it to
 * DaosModule's providesLayoutDao. The binding is unscoped, and the final provider field is the
 * factory's only state.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.LayoutDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesLayoutDaoFactory implements Factory<LayoutDao> {
  private final Provider<DorvonixDatabase> databaseProvider;

  public DaosModule_ProvidesLayoutDaoFactory(Provider<DorvonixDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LayoutDao get() {
    return providesLayoutDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesLayoutDaoFactory create(
      Provider<DorvonixDatabase> databaseProvider) {
    return new DaosModule_ProvidesLayoutDaoFactory(databaseProvider);
  }

  public static LayoutDao providesLayoutDao(DorvonixDatabase database) {
    // A null result from the module is turned into an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesLayoutDao(database));
  }
}
