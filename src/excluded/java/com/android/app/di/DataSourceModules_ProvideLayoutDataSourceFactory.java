/*
 * Provides LayoutDataSource by fetching a LayoutDataSourceImpl from an injected provider and
 * handing it to DataSourceModules.INSTANCE.provideLayoutDataSource, failing fast on a null result.
 */
package com.android.app.di;

import com.android.app.datasource.LayoutDataSource;
import com.android.app.datasource.LayoutDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means the binding is unscoped, so each get() may yield a different object,
 * depending on dsProvider and the module.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideLayoutDataSourceFactory implements Factory<LayoutDataSource> {
  private final Provider<LayoutDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideLayoutDataSourceFactory(Provider<LayoutDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public LayoutDataSource get() {
    return provideLayoutDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideLayoutDataSourceFactory create(
      Provider<LayoutDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideLayoutDataSourceFactory(dsProvider);
  }

  // Static entry point for callers that already hold a LayoutDataSourceImpl and need no provider.
  public static LayoutDataSource provideLayoutDataSource(LayoutDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideLayoutDataSource(ds));
  }
}
