/*
 * Builds a DorvonixDatabase: get() pulls an application Context from its provider and passes it to
 * DatabaseModule's provideAppDatabase through the static helper, which rejects a null result. The
 * factory calls the module on every get(), so keeping a single instance is left to the component
 * that applies the recorded singleton scope.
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
 * Singleton scope lets the component keep a single DorvonixDatabase. The Context input must carry
 * the application-context qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<DorvonixDatabase> {
  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DorvonixDatabase get() {
    return provideAppDatabase(appContextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(appContextProvider);
  }

  public static DorvonixDatabase provideAppDatabase(Context appContext) {
    // checkNotNullFromProvides throws if the module returns null, so a failed database build
    // surfaces here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(appContext));
  }
}
