/*
 * Provides OutApiDataSource by taking an OutApiDataSourceImpl from an injected provider and
 * passing it to DataSourceModules.INSTANCE.provideOutApiDataSourceImpl, whose result is checked
 * for null.
 */
package com.android.app.di;

import com.android.app.datasource.OutApiDataSource;
import com.android.app.datasource.OutApiDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped binding: nothing is cached, so each get() repeats the provider call and the module
 * call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideOutApiDataSourceImplFactory implements Factory<OutApiDataSource> {
  private final Provider<OutApiDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideOutApiDataSourceImplFactory(
      Provider<OutApiDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public OutApiDataSource get() {
    return provideOutApiDataSourceImpl(dsProvider.get());
  }

  public static DataSourceModules_ProvideOutApiDataSourceImplFactory create(
      Provider<OutApiDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideOutApiDataSourceImplFactory(dsProvider);
  }

  // Callable without a factory instance; the module's return value is passed through unchanged
  // unless it is null, in which case a NullPointerException is thrown.
  public static OutApiDataSource provideOutApiDataSourceImpl(OutApiDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideOutApiDataSourceImpl(ds));
  }
}
