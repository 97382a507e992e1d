/*
 * Supplies the OkHttpClient bound under the DeviceAuthClient qualifier, built from a
 * DeviceAuthInterceptor, a TimeoutInterceptor and an ErrorLogInterceptor. Unlike the cloud client
 * factories, it takes no base URL, and its only recorded qualifier is the one on the returned
 * client. get() resolves the three stored providers left to right and calls the static
 * provideDeviceAuthClient. That method forwards to FrameworkModule and throws NullPointerException
 * on a null client.
 */
package com.android.app.di;

import com.android.app.datasource.api.interceptor.DeviceAuthInterceptor;
import com.dorvonix.network.interceptors.ErrorLogInterceptor;
import com.dorvonix.network.interceptors.TimeoutInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.data.DeviceAuthClient")
@DaggerGenerated
public final class FrameworkModule_ProvideDeviceAuthClientFactory implements Factory<OkHttpClient> {
  /**
   * The auth interceptor comes from the app's own interceptor package, not the package that
   * supplies the timeout and error-log interceptors.
   */
  private final Provider<DeviceAuthInterceptor> authInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  public FrameworkModule_ProvideDeviceAuthClientFactory(
      Provider<DeviceAuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
  }

  /**
   * Each call fetches fresh inputs and asks the module again; nothing is held between calls.
   */
  @Override
  public OkHttpClient get() {
    return provideDeviceAuthClient(authInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get());
  }

  public static FrameworkModule_ProvideDeviceAuthClientFactory create(
      Provider<DeviceAuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider) {
    return new FrameworkModule_ProvideDeviceAuthClientFactory(authInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider);
  }

  /**
   * Can also be called directly with ready interceptors, and it applies the same null check as
   * get().
   */
  public static OkHttpClient provideDeviceAuthClient(DeviceAuthInterceptor authInterceptor,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor) {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideDeviceAuthClient(authInterceptor, timeoutInterceptor, errorLogInterceptor));
  }
}
