/*
 * Supplies a PersistentLayerDataSource by reading an application Context from its Provider and
 * handing it to DataSourceModules.INSTANCE.providePersitentDataLayer.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.presentation.datasource.PersistentLayerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvidePersitentDataLayerFactory implements Factory<PersistentLayerDataSource> {
  private final Provider<Context> appContextProvider;

  public DataSourceModules_ProvidePersitentDataLayerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PersistentLayerDataSource get() {
    // Each call asks the Context Provider again and reruns the module method. Whether the same
    // PersistentLayerDataSource comes back depends on that method, not on this factory.
    return providePersitentDataLayer(appContextProvider.get());
  }

  public static DataSourceModules_ProvidePersitentDataLayerFactory create(
      Provider<Context> appContextProvider) {
    return new DataSourceModules_ProvidePersitentDataLayerFactory(appContextProvider);
  }

  public static PersistentLayerDataSource providePersitentDataLayer(Context appContext) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.providePersitentDataLayer(appContext));
  }
}
