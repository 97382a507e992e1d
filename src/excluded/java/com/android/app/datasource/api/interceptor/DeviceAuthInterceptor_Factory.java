/*
 * Builds DeviceAuthInterceptor objects for dependency injection from two providers, one for an
 * application Context and one for DeviceAuthDataSourceImpl. The graph calls create() once with
 * both providers, then calls get() whenever it needs an interceptor. get() asks each provider for
 * a value and hands both to newInstance(), which calls the constructor.
 */
package com.android.app.datasource.api.interceptor;

import android.content.Context;

import com.android.app.datasource.DeviceAuthDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata ties the Context dependency to the application-context qualifier, so the
 * graph must bind a Context under that qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceAuthInterceptor_Factory implements Factory<DeviceAuthInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceAuthDataSourceImpl> deviceAuthDataSourceProvider;

  public DeviceAuthInterceptor_Factory(Provider<Context> contextProvider,
      Provider<DeviceAuthDataSourceImpl> deviceAuthDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
  }

  @Override
  public DeviceAuthInterceptor get() {
    // Nothing is cached here, so two get() calls query each provider twice and return two distinct
    // interceptors.
    return newInstance(contextProvider.get(), deviceAuthDataSourceProvider.get());
  }

  public static DeviceAuthInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<DeviceAuthDataSourceImpl> deviceAuthDataSourceProvider) {
    return new DeviceAuthInterceptor_Factory(contextProvider, deviceAuthDataSourceProvider);
  }

  public static DeviceAuthInterceptor newInstance(Context context,
      DeviceAuthDataSourceImpl deviceAuthDataSource) {
    return new DeviceAuthInterceptor(context, deviceAuthDataSource);
  }
}
