/*
 * Supplies a NativeEffectDao by asking a DataSourceModules.DatabaseModule instance to build one
 * from a DorvonixDatabase. The module object is held directly, but the database comes through a
 * Provider. get() therefore reads the database from that Provider on each call and passes both to
 * the static provideNativeEffectDao helper, which throws a NullPointerException if the module
 * returns null.
 */
package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.NativeEffectDao;
import com.brilalia.com.presentation.datasource.DorvonixDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_DatabaseModule_ProvideNativeEffectDaoFactory implements Factory<NativeEffectDao> {
  private final DataSourceModules.DatabaseModule module;

  /**
   * Only the Provider is kept. Building this factory never forces a DorvonixDatabase to exist; one
   * is first requested when get() runs.
   */
  private final Provider<DorvonixDatabase> appDatabaseProvider;

  public DataSourceModules_DatabaseModule_ProvideNativeEffectDaoFactory(
      DataSourceModules.DatabaseModule module, Provider<DorvonixDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public NativeEffectDao get() {
    return provideNativeEffectDao(module, appDatabaseProvider.get());
  }

  public static DataSourceModules_DatabaseModule_ProvideNativeEffectDaoFactory create(
      DataSourceModules.DatabaseModule module, Provider<DorvonixDatabase> appDatabaseProvider) {
    return new DataSourceModules_DatabaseModule_ProvideNativeEffectDaoFactory(module, appDatabaseProvider);
  }

  public static NativeEffectDao provideNativeEffectDao(DataSourceModules.DatabaseModule instance,
      DorvonixDatabase appDatabase) {
    // Runs on the given module instance rather than a shared one, so callers must pass the same
    // DatabaseModule the rest of the wiring uses.
    return Preconditions.checkNotNullFromProvides(instance.provideNativeEffectDao(appDatabase));
  }
}
