/*
 * Builds FirmwareVersionDataSourceImpl objects from three providers: a ProductDataSource, a
 * FileDataSource and a FirmwareMapper. create or the constructor stores them, and get() resolves
 * all three and passes them to newInstance, which calls the constructor.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.mapper.FirmwareMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is metadata only; a plain get() on this factory creates a new object each
 * time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FirmwareVersionDataSourceImpl_Factory implements Factory<FirmwareVersionDataSourceImpl> {
  // Another data source is injected here, so building a FirmwareVersionDataSourceImpl also
  // resolves the ProductDataSource binding.
  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<FirmwareMapper> firmwareMapperProvider;

  public FirmwareVersionDataSourceImpl_Factory(
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<FirmwareMapper> firmwareMapperProvider) {
    this.productDataSourceProvider = productDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.firmwareMapperProvider = firmwareMapperProvider;
  }

  @Override
  public FirmwareVersionDataSourceImpl get() {
    // Order is product source, file source, then mapper; a throw from an earlier provider skips
    // the later ones.
    return newInstance(productDataSourceProvider.get(), fileDataSourceProvider.get(), firmwareMapperProvider.get());
  }

  public static FirmwareVersionDataSourceImpl_Factory create(
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<FirmwareMapper> firmwareMapperProvider) {
    return new FirmwareVersionDataSourceImpl_Factory(productDataSourceProvider, fileDataSourceProvider, firmwareMapperProvider);
  }

  public static FirmwareVersionDataSourceImpl newInstance(
      ProductDataSource productDataSource, FileDataSource fileDataSource,
      FirmwareMapper firmwareMapper) {
    // Arguments are forwarded unchanged in the constructor's parameter order.
    return new FirmwareVersionDataSourceImpl(productDataSource, fileDataSource, firmwareMapper);
  }
}
