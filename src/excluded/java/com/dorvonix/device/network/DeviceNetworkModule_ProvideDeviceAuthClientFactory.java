/*
 * Builds the OkHttpClient used for authenticated local device calls from three interceptors: auth,
 * timeout and error logging. Each comes from its own provider and is passed to
 * DeviceNetworkModule.INSTANCE.provideDeviceAuthClient. get() resolves all three providers and
 * calls the module. The static provideDeviceAuthClient does the same for callers that already hold
 * the interceptors. Both paths reject a null result from the module.
 */
package com.dorvonix.device.network;

import com.dorvonix.device.network.interceptors.LocalDeviceAuthInterceptor;
import com.dorvonix.network.interceptors.ErrorLogInterceptor;
import com.dorvonix.network.interceptors.TimeoutInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Singleton scope is only recorded here; this factory itself builds a new client on every get(),
 * so any single shared instance depends on the component caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.device.network.LocalDeviceAuthClient")
@DaggerGenerated
public final class DeviceNetworkModule_ProvideDeviceAuthClientFactory implements Factory<OkHttpClient> {
  private final Provider<LocalDeviceAuthInterceptor> authInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  public DeviceNetworkModule_ProvideDeviceAuthClientFactory(
      Provider<LocalDeviceAuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments from left to right, so the auth interceptor provider runs first. If
    // any provider throws, the later ones are never called and no client is built.
    return provideDeviceAuthClient(authInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get());
  }

  public static DeviceNetworkModule_ProvideDeviceAuthClientFactory create(
      Provider<LocalDeviceAuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider) {
    return new DeviceNetworkModule_ProvideDeviceAuthClientFactory(authInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider);
  }

  public static OkHttpClient provideDeviceAuthClient(LocalDeviceAuthInterceptor authInterceptor,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor) {
    // The module receives the interceptors exactly as resolved, and checkNotNullFromProvides turns
    // a null client into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeviceNetworkModule.INSTANCE.provideDeviceAuthClient(authInterceptor, timeoutInterceptor, errorLogInterceptor));
  }
}
