/*
 * Turns a Context into a DorvonixDatabase: get() reads the Context from its provider and passes
 * it, with the stored DatabaseModule, to provideAppDatabase, which rejects a null result. The
 * database type it returns is the input of the CompiledEffectDao factory.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.presentation.datasource.DorvonixDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DorvonixDatabase using the DatabaseModule instance passed to the constructor, not a
 * static module. This factory caches nothing, so each get() calls provideAppDatabase again.
 */
@DaggerGenerated
public final class DataSourceModules_DatabaseModule_ProvideAppDatabaseFactory implements Factory<DorvonixDatabase> {
  /**
   * Must be non-null: provideAppDatabase calls a method on it, so a null module fails at the first
   * get(), not at construction.
   */
  private final DataSourceModules.DatabaseModule module;

  private final Provider<Context> appContextProvider;

  public DataSourceModules_DatabaseModule_ProvideAppDatabaseFactory(DataSourceModules.DatabaseModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DorvonixDatabase get() {
    // Only the Context is fetched per call, and the module stays fixed for the factory's lifetime.
    return provideAppDatabase(module, appContextProvider.get());
  }

  public static DataSourceModules_DatabaseModule_ProvideAppDatabaseFactory create(
      DataSourceModules.DatabaseModule module, Provider<Context> appContextProvider) {
    return new DataSourceModules_DatabaseModule_ProvideAppDatabaseFactory(module, appContextProvider);
  }

  public static DorvonixDatabase provideAppDatabase(DataSourceModules.DatabaseModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(appContext));
  }
}
