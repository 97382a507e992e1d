package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.presentation.datasource.DorvonixDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CompiledEffectDao from DorvonixDatabase using the DatabaseModule instance passed to the
 * constructor. The database is fetched on each get(), so whether DAOs share one database depends
 * on that provider's binding.
 */
@DaggerGenerated
public final class DataSourceModules_DatabaseModule_ProvideCompiledEffectDaoFactory implements Factory<CompiledEffectDao> {
  private final DataSourceModules.DatabaseModule module;

  private final Provider<DorvonixDatabase> appDatabaseProvider;

  public DataSourceModules_DatabaseModule_ProvideCompiledEffectDaoFactory(DataSourceModules.DatabaseModule module,
      Provider<DorvonixDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CompiledEffectDao get() {
    // Any exception from the database provider propagates out of get() before the module is
    // consulted.
    return provideCompiledEffectDao(module, appDatabaseProvider.get());
  }

  public static DataSourceModules_DatabaseModule_ProvideCompiledEffectDaoFactory create(
      DataSourceModules.DatabaseModule module, Provider<DorvonixDatabase> appDatabaseProvider) {
    return new DataSourceModules_DatabaseModule_ProvideCompiledEffectDaoFactory(module, appDatabaseProvider);
  }

  public static CompiledEffectDao provideCompiledEffectDao(DataSourceModules.DatabaseModule instance,
      DorvonixDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompiledEffectDao(appDatabase));
  }
}
