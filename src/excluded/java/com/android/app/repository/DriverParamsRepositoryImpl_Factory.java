/*
 * Builds DriverParamsRepositoryImpl for Dagger from a single DriverParamsDataSource provider.
 * create stores the provider, and each get call reads it and passes the value to newInstance,
 * which constructs a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.DriverParamsDataSource;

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
public final class DriverParamsRepositoryImpl_Factory implements Factory<DriverParamsRepositoryImpl> {
  private final Provider<DriverParamsDataSource> driverParamsDataSourceProvider;

  public DriverParamsRepositoryImpl_Factory(
      Provider<DriverParamsDataSource> driverParamsDataSourceProvider) {
    this.driverParamsDataSourceProvider = driverParamsDataSourceProvider;
  }

  // Nothing is cached here, so two get calls give two repositories, each built with whatever the
  // provider returns at that call. A null provider or a throwing provider makes this call fail
  // before any repository exists.
  @Override
  public DriverParamsRepositoryImpl get() {
    return newInstance(driverParamsDataSourceProvider.get());
  }

  public static DriverParamsRepositoryImpl_Factory create(
      Provider<DriverParamsDataSource> driverParamsDataSourceProvider) {
    return new DriverParamsRepositoryImpl_Factory(driverParamsDataSourceProvider);
  }

  public static DriverParamsRepositoryImpl newInstance(
      DriverParamsDataSource driverParamsDataSource) {
    return new DriverParamsRepositoryImpl(driverParamsDataSource);
  }
}
