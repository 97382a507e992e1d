/*
 * Supplies a ScriptManager from the core manager package by passing an application Context, read
 * from its Provider, to DataSourceModules.INSTANCE.provideScriptsDataSource.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.dorvonix.core.manager.ScriptManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideScriptsDataSourceFactory implements Factory<ScriptManager> {
  private final Provider<Context> appContextProvider;

  public DataSourceModules_ProvideScriptsDataSourceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ScriptManager get() {
    // The Context is resolved lazily here, and this factory keeps no ScriptManager between calls.
    return provideScriptsDataSource(appContextProvider.get());
  }

  public static DataSourceModules_ProvideScriptsDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new DataSourceModules_ProvideScriptsDataSourceFactory(appContextProvider);
  }

  public static ScriptManager provideScriptsDataSource(Context appContext) {
    // A null ScriptManager from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideScriptsDataSource(appContext));
  }
}
