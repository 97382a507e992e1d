/*
 * Creates ProductMapper objects that need no dependencies. create returns a single shared factory,
 * and get forwards to newInstance, which allocates a fresh mapper each time.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProductMapper_Factory implements Factory<ProductMapper> {
  @Override
  public ProductMapper get() {
    // Nothing is cached, so two get calls give two different mappers.
    return newInstance();
  }

  public static ProductMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductMapper newInstance() {
    return new ProductMapper();
  }

  private static final class InstanceHolder {
    private static final ProductMapper_Factory INSTANCE = new ProductMapper_Factory();
  }
}
