/*
 * Produces a LogRepository from a LogLocalDataSource. The data source is resolved through a
 * Provider and handed to UtilsRepositoryModule.INSTANCE. get() does this on each call, and the
 * static method turns a null result into an exception.
 */
package com.android.app.di;

import com.android.app.datasource.LogLocalDataSource;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * UtilsRepositoryModule_ProvideLogRepositoryFactory class implement factory class
 * to provides instace of LogRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UtilsRepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  /**
   * Provider consulted each time get() runs; it is never called in the constructor.
   */
  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  public UtilsRepositoryModule_ProvideLogRepositoryFactory(
      Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
  }

  /**
   * Resolves the local data source and forwards it to the static provider method.
   */
  @Override
  public LogRepository get() {
    return provideLogRepository(logLocalDataSourceProvider.get());
  }

  /**
   * Builds a new factory per call, since each one holds a distinct Provider.
   */
  public static UtilsRepositoryModule_ProvideLogRepositoryFactory create(
      Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    return new UtilsRepositoryModule_ProvideLogRepositoryFactory(logLocalDataSourceProvider);
  }

  /**
   * Usable directly by code that already has a LogLocalDataSource. checkNotNullFromProvides throws
   * if the module returns null.
   */
  public static LogRepository provideLogRepository(LogLocalDataSource logLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(UtilsRepositoryModule.INSTANCE.provideLogRepository(logLocalDataSource));
  }
}
