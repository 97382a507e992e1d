/*
 * Builds a DorvonixInMemDatabase from an application Context, which get() resolves from its
 * provider and passes to DatabaseModule's provideInMemDatabase. This factory keeps no instance, so
 * the single-database guarantee comes from the component honouring the recorded singleton scope.
 * DaosModule_ProvidesDeviceConfigDaoFactory takes this database type as its input.
 */
package com.dorvonix.database;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope keeps one DorvonixInMemDatabase per component. Its Context input must carry the
 * application-context qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideInMemDatabaseFactory implements Factory<DorvonixInMemDatabase> {
  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideInMemDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DorvonixInMemDatabase get() {
    return provideInMemDatabase(appContextProvider.get());
  }

  public static DatabaseModule_ProvideInMemDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideInMemDatabaseFactory(appContextProvider);
  }

  public static DorvonixInMemDatabase provideInMemDatabase(Context appContext) {
    // A null database from the module throws here, so nothing injected with it ever receives null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideInMemDatabase(appContext));
  }
}
