/*
 * Supplies the OkHttpClient bound under the CloudAuthClient qualifier, which FrameworkModule
 * builds from a CloudAuthInterceptor, a TimeoutInterceptor, an ErrorLogInterceptor and the BaseUrl
 * string. The providers are stored at construction and resolved in parameter order only when get()
 * runs. get() then goes through the static provideCloudAuthClient and its null check.
 */
package com.android.app.di;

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
 * The Singleton scope is recorded only as metadata, because the factory itself calls the module
 * again on every get(). CloudAuthClient marks the returned client and BaseUrl marks its String
 * input.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dorvonix.data.CloudAuthClient",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideCloudAuthClientFactory implements Factory<OkHttpClient> {
  // This CloudAuthInterceptor carries no qualifier, so it is the same binding the ClientV2 factory
  // receives.
  private final Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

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
    return provideCloudAuthClient(cloudAuthInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideCloudAuthClientFactory create(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideCloudAuthClientFactory(cloudAuthInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  // Accepts ready values as well as the results of get(). NullPointerException follows if the
  // module returns null for the client.
  public static OkHttpClient provideCloudAuthClient(
      CloudAuthInterceptor cloudAuthInterceptor, TimeoutInterceptor timeoutInterceptor,
      ErrorLogInterceptor errorLogInterceptor, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideCloudAuthClient(cloudAuthInterceptor, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
