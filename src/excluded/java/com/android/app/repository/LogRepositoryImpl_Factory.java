/*
 * Supplies LogRepositoryImpl to Dagger from a single LogLocalDataSource provider. get() resolves
 * that provider and passes the value to newInstance, which calls the constructor. @ScopeMetadata
 * records the Singleton scope, but the factory caches nothing itself.
 */
package com.android.app.repository;

import com.android.app.datasource.LogLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LogRepositoryImpl_Factory implements Factory<LogRepositoryImpl> {
  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  public LogRepositoryImpl_Factory(Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
  }

  // Asks the provider once and builds a new repository on every call; any single-instance
  // behaviour comes from outside this class.
  @Override
  public LogRepositoryImpl get() {
    return newInstance(logLocalDataSourceProvider.get());
  }

  public static LogRepositoryImpl_Factory create(
      Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    return new LogRepositoryImpl_Factory(logLocalDataSourceProvider);
  }

  // Builds the repository from an already-resolved data source, with no null check.
  public static LogRepositoryImpl newInstance(LogLocalDataSource logLocalDataSource) {
    return new LogRepositoryImpl(logLocalDataSource);
  }
}
