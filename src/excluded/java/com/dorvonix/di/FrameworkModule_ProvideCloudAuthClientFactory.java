/*
 * Supplies the OkHttpClient for cloud requests. The client is built from a cloud auth interceptor,
 * a timeout interceptor, an error log interceptor and a base URL string. Each call to get()
 * resolves the four providers in that order and passes them to the module, which must not return
 * null.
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
 * Two qualifier names are recorded. One separates this OkHttpClient from the other client
 * bindings, and the other goes with the plain String base URL, which would otherwise be mistaken
 * for any other String binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dorvonix.data.CloudAuthClient",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideCloudAuthClientFactory implements Factory<OkHttpClient> {
  private final Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  // The only untyped dependency. Nothing here checks the string, so an empty or malformed base URL
  // reaches the module as it is.
  private final Provider<String> baseUrlProvider;

  public FrameworkModule_ProvideCloudAuthClientFactory(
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
    // The interceptors are fetched before the base URL, in argument order. A provider that throws
    // stops the later ones from being asked.
    return provideCloudAuthClient(cloudAuthInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideCloudAuthClientFactory create(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideCloudAuthClientFactory(cloudAuthInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  public static OkHttpClient provideCloudAuthClient(CloudAuthInterceptor cloudAuthInterceptor,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      String baseUrl) {
    // Any null returned by the module for the client becomes a NullPointerException here rather
    // than a null OkHttpClient given to callers.
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideCloudAuthClient(cloudAuthInterceptor, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
