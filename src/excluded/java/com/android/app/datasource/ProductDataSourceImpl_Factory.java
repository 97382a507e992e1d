/*
 * Builds ProductDataSourceImpl objects for dependency injection by taking a Moshi instance, a
 * FileDataSource and a ProductMapper from three providers and passing them to its constructor. The
 * providers are stored once when the factory is made, and each get() call asks every provider
 * again, so whether dependencies are shared depends on how those providers are bound.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.mapper.ProductMapper;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductDataSourceImpl_Factory implements Factory<ProductDataSourceImpl> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<ProductMapper> productMapperProvider;

  public ProductDataSourceImpl_Factory(Provider<Moshi> moshiProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<ProductMapper> productMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.productMapperProvider = productMapperProvider;
  }

  /**
   * Resolves the three providers in constructor-parameter order on each call and returns a fresh
   * object from newInstance; nothing is cached here.
   */
  @Override
  public ProductDataSourceImpl get() {
    return newInstance(moshiProvider.get(), fileDataSourceProvider.get(), productMapperProvider.get());
  }

  public static ProductDataSourceImpl_Factory create(Provider<Moshi> moshiProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<ProductMapper> productMapperProvider) {
    return new ProductDataSourceImpl_Factory(moshiProvider, fileDataSourceProvider, productMapperProvider);
  }

  public static ProductDataSourceImpl newInstance(Moshi moshi, FileDataSource fileDataSource,
      ProductMapper productMapper) {
    return new ProductDataSourceImpl(moshi, fileDataSource, productMapper);
  }
}
