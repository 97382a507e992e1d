/*
 * Supplies HomeKitUseCase instances from a ProductDataSource provider. Each get() resolves the
 * provider and passes the data source to the use case constructor through newInstance, so no use
 * case is reused between calls.
 */
package com.android.app.usecase.devices;

import com.android.app.datasource.ProductDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeKitUseCase_Factory implements Factory<HomeKitUseCase> {
  private final Provider<ProductDataSource> productsProvider;

  public HomeKitUseCase_Factory(Provider<ProductDataSource> productsProvider) {
    this.productsProvider = productsProvider;
  }

  @Override
  public HomeKitUseCase get() {
    // The provider is resolved again on every call, so the data source is shared across use cases
    // only if its own binding makes it so.
    return newInstance(productsProvider.get());
  }

  public static HomeKitUseCase_Factory create(Provider<ProductDataSource> productsProvider) {
    return new HomeKitUseCase_Factory(productsProvider);
  }

  public static HomeKitUseCase newInstance(ProductDataSource products) {
    return new HomeKitUseCase(products);
  }
}
