/*
 * Builds an OkHttpClient for injection from an AuthInterceptor and a TimeoutInterceptor. Each
 * get() fetches both from their providers and hands them to AppModules.INSTANCE.provideAuthClient,
 * with nothing cached between calls.
 */
package com.brilalia.com.modules;

import com.brilalia.com.presentation.api.AuthInterceptor;
import com.brilalia.com.presentation.api.TimeoutInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideAuthClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  public AppModules_ProvideAuthClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the auth interceptor is requested before the
    // timeout interceptor, and an exception from the first provider stops the second from being
    // called.
    return provideAuthClient(authInterceptorProvider.get(), timeoutInterceptorProvider.get());
  }

  public static AppModules_ProvideAuthClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider) {
    return new AppModules_ProvideAuthClientFactory(authInterceptorProvider, timeoutInterceptorProvider);
  }

  public static OkHttpClient provideAuthClient(AuthInterceptor authInterceptor,
      TimeoutInterceptor timeoutInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideAuthClient(authInterceptor, timeoutInterceptor));
  }
}
