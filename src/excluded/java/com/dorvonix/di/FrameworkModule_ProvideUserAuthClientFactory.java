/*
 * Supplies the OkHttpClient bound under the UserAuthClient qualifier. It passes a cloud auth
 * interceptor, a timeout interceptor, an error log interceptor and the base URL string into
 * FrameworkModule.provideUserAuthClient. The four providers are stored at construction, and get()
 * pulls one value from each and hands them to the static provideUserAuthClient. That method
 * delegates to the module and rejects a null result, and it can also be called directly with
 * ready-made arguments, skipping the providers.
 */
package com.dorvonix.di;

import com.dorvonix.network.interceptors.CloudAuthInterceptor;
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
 * UserAuthClient qualifies the returned OkHttpClient and BaseUrl qualifies the String dependency,
 * so consumers must ask for the client with that qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.dorvonix.data.UserAuthClient",
  "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideUserAuthClientFactory implements Factory<OkHttpClient> {
  private final Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  private final Provider<String> baseUrlProvider;

  public FrameworkModule_ProvideUserAuthClientFactory(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    this.cloudAuthInterceptorProvider = cloudAuthInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the providers are asked in the order auth,
    // timeout, error log, base URL; nothing is kept here, so each call makes a fresh module call.
    return provideUserAuthClient(cloudAuthInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideUserAuthClientFactory create(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideUserAuthClientFactory(cloudAuthInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  public static OkHttpClient provideUserAuthClient(CloudAuthInterceptor cloudAuthInterceptor,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      String baseUrl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null client fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideUserAuthClient(cloudAuthInterceptor, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
