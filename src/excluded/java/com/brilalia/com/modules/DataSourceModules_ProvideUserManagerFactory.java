/*
 * Supplies a UserManagerDataSource by reading an application Context from its Provider and passing
 * it to DataSourceModules.INSTANCE.provideUserManager.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.presentation.datasource.UserManagerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideUserManagerFactory implements Factory<UserManagerDataSource> {
  private final Provider<Context> appContextProvider;

  public DataSourceModules_ProvideUserManagerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserManagerDataSource get() {
    // The Context Provider is consulted on every call, and nothing here caches the
    // UserManagerDataSource.
    return provideUserManager(appContextProvider.get());
  }

  public static DataSourceModules_ProvideUserManagerFactory create(
      Provider<Context> appContextProvider) {
    return new DataSourceModules_ProvideUserManagerFactory(appContextProvider);
  }

  public static UserManagerDataSource provideUserManager(Context appContext) {
    // Usable without a factory instance. A null module result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideUserManager(appContext));
  }
}
