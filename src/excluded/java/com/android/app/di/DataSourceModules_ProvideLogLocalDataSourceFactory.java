/*
 * Supplies LogLocalDataSource from a LogLocalDataSourceImpl: the stored provider produces the
 * implementation, and DataSourceModules.INSTANCE.provideLogLocalDataSource returns it as the
 * interface after a non-null check.
 */
package com.android.app.di;

import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.LogLocalDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only this metadata carries the Singleton scope; the factory itself calls the provider and the
 * module on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideLogLocalDataSourceFactory implements Factory<LogLocalDataSource> {
  private final Provider<LogLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideLogLocalDataSourceFactory(
      Provider<LogLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public LogLocalDataSource get() {
    return provideLogLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideLogLocalDataSourceFactory create(
      Provider<LogLocalDataSourceImpl> dsProvider) {
    // Equivalent to the public constructor; both just keep the given provider.
    return new DataSourceModules_ProvideLogLocalDataSourceFactory(dsProvider);
  }

  public static LogLocalDataSource provideLogLocalDataSource(LogLocalDataSourceImpl ds) {
    // A null module result raises a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideLogLocalDataSource(ds));
  }
}
