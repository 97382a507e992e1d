/*
 * Adapts the app's ProductDataSource into the mapping module's MappingProductService: get()
 * resolves the data source and delegates to
 * MappingDependencies.INSTANCE.provideMappingProductService().
 */
package com.android.app.mapping;

import com.android.app.datasource.ProductDataSource;
import com.dorvonix.mapping.dependencies.MappingProductService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingDependencies_ProvideMappingProductServiceFactory implements Factory<MappingProductService> {
  /**
   * Resolved lazily at each get(); constructing the factory does not touch the data source.
   */
  private final Provider<ProductDataSource> productDataSourceProvider;

  public MappingDependencies_ProvideMappingProductServiceFactory(
      Provider<ProductDataSource> productDataSourceProvider) {
    this.productDataSourceProvider = productDataSourceProvider;
  }

  @Override
  public MappingProductService get() {
    return provideMappingProductService(productDataSourceProvider.get());
  }

  /**
   * Returns a new factory per call, since each one holds its own provider.
   */
  public static MappingDependencies_ProvideMappingProductServiceFactory create(
      Provider<ProductDataSource> productDataSourceProvider) {
    return new MappingDependencies_ProvideMappingProductServiceFactory(productDataSourceProvider);
  }

  public static MappingProductService provideMappingProductService(
      ProductDataSource productDataSource) {
    // Throws NullPointerException if the module method returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.provideMappingProductService(productDataSource));
  }
}
