/*
 * Builds the OkHttpClient bound under CloudClient, which CloudApi is built on. It takes the
 * application context, the timeout and error-log interceptors, and the BaseUrl string, and passes
 * them to NetworkModule's provideCloudClient. Unlike the API-key and installation-auth clients, it
 * is given no authentication interceptor. The Singleton scope lets the component keep one instance
 * for all CloudApi builds.
 */
package com.dorvonix.network;

import android.content.Context;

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
@QualifierMetadata({
    "com.dorvonix.network.CloudClient",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class NetworkModule_ProvideCloudClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  // Supplies the String produced by NetworkModule_ProvideBaseUrlFactory under the BaseUrl
  // qualifier.
  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideCloudClientFactory(Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    this.appContextProvider = appContextProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the providers in parameter order: context, timeout, error log, base URL.
    return provideCloudClient(appContextProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  // The component calls this with its own providers. Passing providers of the wrong binding would
  // compile as long as the types match, because the qualifiers are not checked here.
  public static NetworkModule_ProvideCloudClientFactory create(Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideCloudClientFactory(appContextProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  public static OkHttpClient provideCloudClient(Context appContext,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      String baseUrl) {
    // A null from the module becomes an exception, so the singleton slot never holds null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCloudClient(appContext, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
