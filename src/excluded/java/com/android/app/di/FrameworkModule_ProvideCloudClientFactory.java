/*
 * Supplies the OkHttpClient bound under the CloudClient qualifier, built from the application
 * Context, a TimeoutInterceptor, an ErrorLogInterceptor and the BaseUrl string. Unlike the
 * cloud-auth client factory, it takes no CloudAuthInterceptor, so the two bindings differ in their
 * inputs as well as in their qualifier. get() resolves the four providers in order and builds
 * through the static provideCloudClient, which rejects a null result.
 */
package com.android.app.di;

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

/**
 * The ApplicationContext qualifier on the Context input ties this binding to the application-wide
 * Context rather than any other Context binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dorvonix.data.CloudClient",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideCloudClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  private final Provider<String> baseUrlProvider;

  public FrameworkModule_ProvideCloudClientFactory(Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    this.appContextProvider = appContextProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.errorLogInterceptorProvider = errorLogInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  // Nothing is cached, so each call fetches a fresh set of inputs before asking the module.
  @Override
  public OkHttpClient get() {
    return provideCloudClient(appContextProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideCloudClientFactory create(Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideCloudClientFactory(appContextProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  // Shares its path with get(), so the null check runs however the client is requested.
  public static OkHttpClient provideCloudClient(Context appContext,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      String baseUrl) {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideCloudClient(appContext, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
