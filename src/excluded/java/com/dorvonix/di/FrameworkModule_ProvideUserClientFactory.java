/*
 * Supplies the OkHttpClient bound under the UserClient qualifier, built by
 * FrameworkModule.provideUserClient from the application Context, a timeout interceptor, an error
 * log interceptor and the BaseUrl string. Unlike the user-auth client factory, it passes no cloud
 * auth interceptor. On each call, get() reads every stored provider once and routes the values
 * through the static provideUserClient, which delegates to the module and turns a null result into
 * an exception.
 */
package com.dorvonix.di;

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
 * ApplicationContext means appContextProvider supplies the application context rather than an
 * activity one, which suits a client scoped as Singleton.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.dorvonix.data.UserClient",
  "dagger.hilt.android.qualifiers.ApplicationContext",
  "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideUserClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  private final Provider<String> baseUrlProvider;

  public FrameworkModule_ProvideUserClientFactory(Provider<Context> appContextProvider,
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
    // Providers are queried left to right: context, timeout, error log, base URL.
    return provideUserClient(appContextProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideUserClientFactory create(
      Provider<Context> appContextProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideUserClientFactory(appContextProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  public static OkHttpClient provideUserClient(Context appContext,
      TimeoutInterceptor timeoutInterceptor, ErrorLogInterceptor errorLogInterceptor,
      String baseUrl) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideUserClient(appContext, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
