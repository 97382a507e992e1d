/*
 * Builds a LocalDeviceAuthInterceptor by calling its constructor with a
 * NetworkDeviceAuthDataSource taken from a provider. get() resolves the provider and delegates to
 * newInstance. The static newInstance lets a caller that already has a data source create the
 * interceptor directly.
 */
package com.dorvonix.device.network.interceptors;

import com.dorvonix.data.NetworkDeviceAuthDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope recorded, each get() resolves the data source again and constructs a new
 * interceptor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalDeviceAuthInterceptor_Factory implements Factory<LocalDeviceAuthInterceptor> {
  private final Provider<NetworkDeviceAuthDataSource> deviceAuthDataSourceProvider;

  public LocalDeviceAuthInterceptor_Factory(
      Provider<NetworkDeviceAuthDataSource> deviceAuthDataSourceProvider) {
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
  }

  @Override
  public LocalDeviceAuthInterceptor get() {
    return newInstance(deviceAuthDataSourceProvider.get());
  }

  public static LocalDeviceAuthInterceptor_Factory create(
      Provider<NetworkDeviceAuthDataSource> deviceAuthDataSourceProvider) {
    return new LocalDeviceAuthInterceptor_Factory(deviceAuthDataSourceProvider);
  }

  public static LocalDeviceAuthInterceptor newInstance(
      NetworkDeviceAuthDataSource deviceAuthDataSource) {
    // A constructor call cannot yield null, which is why this path has no checkNotNullFromProvides
    // step, unlike the module-backed factories.
    return new LocalDeviceAuthInterceptor(deviceAuthDataSource);
  }
}
