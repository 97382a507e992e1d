/*
 * Supplies a LayoutDataSource by reading an application Context from its Provider and passing it
 * to DataSourceModules.INSTANCE.provideLayoutDataSource.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.data.datasource.LayoutDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideLayoutDataSourceFactory implements Factory<LayoutDataSource> {
  private final Provider<Context> appContextProvider;

  public DataSourceModules_ProvideLayoutDataSourceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LayoutDataSource get() {
    // The Context is fetched on every call rather than at construction, so the factory can be
    // built before a Context Provider can supply one.
    return provideLayoutDataSource(appContextProvider.get());
  }

  public static DataSourceModules_ProvideLayoutDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new DataSourceModules_ProvideLayoutDataSourceFactory(appContextProvider);
  }

  public static LayoutDataSource provideLayoutDataSource(Context appContext) {
    // A null result from the module throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideLayoutDataSource(appContext));
  }
}
