/*
 * Builds CloudAuthDataSourceImpl from an application Context, a CloudAuthApi and two mappers. get
 * pulls one value from each provider and passes them to newInstance, which calls the constructor.
 * create and newInstance are static, so a component can use either the provider-based path or
 * direct construction.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.CloudAuthApi;
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper;
import com.android.app.datasource.api.mapper.CheckVersionMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is only recorded here as metadata, and get still makes a new object on every call. A
 * single shared instance therefore relies on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAuthDataSourceImpl_Factory implements Factory<CloudAuthDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<CloudAuthApi> apiProvider;

  private final Provider<CheckVersionMapper> checkVersionMapperProvider;

  private final Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider;

  public CloudAuthDataSourceImpl_Factory(Provider<Context> appContextProvider,
      Provider<CloudAuthApi> apiProvider, Provider<CheckVersionMapper> checkVersionMapperProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
    this.checkVersionMapperProvider = checkVersionMapperProvider;
    this.checkOutOfServiceMapperProvider = checkOutOfServiceMapperProvider;
  }

  @Override
  public CloudAuthDataSourceImpl get() {
    // The four get() calls are evaluated left to right in constructor order, so every dependency
    // is resolved before the instance is built.
    return newInstance(appContextProvider.get(), apiProvider.get(), checkVersionMapperProvider.get(), checkOutOfServiceMapperProvider.get());
  }

  public static CloudAuthDataSourceImpl_Factory create(Provider<Context> appContextProvider,
      Provider<CloudAuthApi> apiProvider, Provider<CheckVersionMapper> checkVersionMapperProvider,
      Provider<CheckOutOfServiceMapper> checkOutOfServiceMapperProvider) {
    return new CloudAuthDataSourceImpl_Factory(appContextProvider, apiProvider, checkVersionMapperProvider, checkOutOfServiceMapperProvider);
  }

  public static CloudAuthDataSourceImpl newInstance(Context appContext, CloudAuthApi api,
      CheckVersionMapper checkVersionMapper, CheckOutOfServiceMapper checkOutOfServiceMapper) {
    return new CloudAuthDataSourceImpl(appContext, api, checkVersionMapper, checkOutOfServiceMapper);
  }
}
