/*
 * Supplies ProductRepositoryImpl to Dagger from one ProductDataSource provider. get() resolves the
 * provider and passes the value to newInstance, which calls the constructor. @ScopeMetadata
 * records the Singleton scope, but the single-instance rule has to be applied by whatever wraps
 * this factory.
 */
package com.android.app.repository;

import com.android.app.datasource.ProductDataSource;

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
public final class ProductRepositoryImpl_Factory implements Factory<ProductRepositoryImpl> {
  private final Provider<ProductDataSource> productDataSourceProvider;

  public ProductRepositoryImpl_Factory(Provider<ProductDataSource> productDataSourceProvider) {
    this.productDataSourceProvider = productDataSourceProvider;
  }

  @Override
  public ProductRepositoryImpl get() {
    // One provider call and one new repository per get(); an exception from the provider
    // propagates unchanged.
    return newInstance(productDataSourceProvider.get());
  }

  public static ProductRepositoryImpl_Factory create(
      Provider<ProductDataSource> productDataSourceProvider) {
    return new ProductRepositoryImpl_Factory(productDataSourceProvider);
  }

  // Builds the repository from an already-resolved data source, with no null check or caching.
  public static ProductRepositoryImpl newInstance(ProductDataSource productDataSource) {
    return new ProductRepositoryImpl(productDataSource);
  }
}
