/*
 * Supplies a DeviceDao by taking a DorvonixDatabase from its provider and delegating to
 * DaosModule's providesDeviceDao, with no scope or qualifier recorded. create is the static entry
 * point that wraps a provider in a new factory.
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.DeviceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesDeviceDaoFactory implements Factory<DeviceDao> {
  private final Provider<DorvonixDatabase> databaseProvider;

  public DaosModule_ProvidesDeviceDaoFactory(Provider<DorvonixDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceDao get() {
    return providesDeviceDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesDeviceDaoFactory create(
      Provider<DorvonixDatabase> databaseProvider) {
    return new DaosModule_ProvidesDeviceDaoFactory(databaseProvider);
  }

  public static DeviceDao providesDeviceDao(DorvonixDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so a missing DAO fails at
    // injection time.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesDeviceDao(database));
  }
}
