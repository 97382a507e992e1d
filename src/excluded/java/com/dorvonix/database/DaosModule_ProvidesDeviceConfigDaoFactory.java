/*
 * Supplies an ObjectConfigDao by resolving a DorvonixInMemDatabase from its provider and passing
 * it to DaosModule's providesDeviceConfigDao. get() holds no state of its own, and the static
 * providesDeviceConfigDao can be called directly when a database is already at hand.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.ObjectConfigDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This DAO is built from DorvonixInMemDatabase, not DorvonixDatabase like the other DAO bindings
 * here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesDeviceConfigDaoFactory implements Factory<ObjectConfigDao> {
  private final Provider<DorvonixInMemDatabase> databaseProvider;

  public DaosModule_ProvidesDeviceConfigDaoFactory(
      Provider<DorvonixInMemDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ObjectConfigDao get() {
    // The database provider is consulted on every call, so whether one database instance is reused
    // depends on that provider and not on this factory.
    return providesDeviceConfigDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesDeviceConfigDaoFactory create(
      Provider<DorvonixInMemDatabase> databaseProvider) {
    return new DaosModule_ProvidesDeviceConfigDaoFactory(databaseProvider);
  }

  public static ObjectConfigDao providesDeviceConfigDao(DorvonixInMemDatabase database) {
    // A null return from the module raises an exception here, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesDeviceConfigDao(database));
  }
}
