/*
 * Builds the OkHttpClient bound under ApiKeyCloudClient, which the CloudKeyAuthApi factory
 * consumes. It gathers five dependencies: the application context, the timeout, error-log and
 * API-key interceptors, and the base URL string. It hands them in that order to NetworkModule's
 * provideApiKeyCloudClient. The Singleton scope means the component keeps one client once built.
 * How the interceptors are ordered inside the client is decided by the module method.
 */
package com.dorvonix.network;

import android.content.Context;

import com.dorvonix.network.interceptors.ApiKeyAuthInterceptor;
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
    "com.dorvonix.network.ApiKeyCloudClient",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class NetworkModule_ProvideApiKeyCloudClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  // This interceptor is the only dependency that sets this client apart from the plain CloudClient
  // one.
  private final Provider<ApiKeyAuthInterceptor> apiKeyAuthInterceptorProvider;

  // Resolves the BaseUrl-qualified String, which the base-URL factory derives from
  // SilverConfiguration on each request.
  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideApiKeyCloudClientFactory(Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<ApiKeyAuthInterceptor> apiKeyAuthInterceptorProvider,
      Provider<String> baseUrlProvider) {
    this.appContextProvider = appContextProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
    this.apiKeyAuthInterceptorProvider = apiKeyAuthInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OkHttpClient get() {
    // All five providers are resolved before the module runs, so a failure in any of them stops
    // the call before a client is built.
    return provideApiKeyCloudClient(appContextProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), apiKeyAuthInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideApiKeyCloudClientFactory create(
      Provider<Context> appContextProvider, Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<ApiKeyAuthInterceptor> apiKeyAuthInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideApiKeyCloudClientFactory(appContextProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, apiKeyAuthInterceptorProvider, baseUrlProvider);
  }

  // This static entry point lets the component build the client directly when it already holds the
  // five instances.
  public static OkHttpClient provideApiKeyCloudClient(Context appContext,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      ApiKeyAuthInterceptor apiKeyAuthInterceptor, String baseUrl) {
    // A null client from the module raises an exception here instead of being cached as the
    // singleton.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiKeyCloudClient(appContext, timeoutInterceptor, errorLogInterceptor, apiKeyAuthInterceptor, baseUrl));
  }
}
