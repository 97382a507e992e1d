/*
 * Produces ProductDataSource from a ProductDataSourceImpl: get() resolves the implementation
 * through dsProvider, and the static method sends it through DataSourceModules.INSTANCE with a
 * non-null check.
 */
package com.android.app.di;

import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.ProductDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope lives only in this metadata; the factory keeps no instance, so two get()
 * calls mean two provider calls and two module calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideProductDataSourceFactory implements Factory<ProductDataSource> {
  private final Provider<ProductDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideProductDataSourceFactory(
      Provider<ProductDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public ProductDataSource get() {
    return provideProductDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideProductDataSourceFactory create(
      Provider<ProductDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideProductDataSourceFactory(dsProvider);
  }

  public static ProductDataSource provideProductDataSource(ProductDataSourceImpl ds) {
    // Throws a NullPointerException if the module returns null; otherwise its value is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideProductDataSource(ds));
  }
}
