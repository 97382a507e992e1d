/*
 * Supplies an OkHttpClient built around a CloudAuthInterceptor: get() fetches the interceptor from
 * its provider and passes it to AppModules.INSTANCE.provideCloudOkHttpClient. Nothing in this
 * class tells its OkHttpClient apart from the one built by the auth-client factory, which has the
 * same type; only the wiring of each provider does.
 */
package com.brilalia.com.modules;

import com.brilalia.com.presentation.api.CloudAuthInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideCloudOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider;

  public AppModules_ProvideCloudOkHttpClientFactory(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider) {
    this.cloudAuthInterceptorProvider = cloudAuthInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCloudOkHttpClient(cloudAuthInterceptorProvider.get());
  }

  public static AppModules_ProvideCloudOkHttpClientFactory create(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider) {
    return new AppModules_ProvideCloudOkHttpClientFactory(cloudAuthInterceptorProvider);
  }

  public static OkHttpClient provideCloudOkHttpClient(CloudAuthInterceptor cloudAuthInterceptor) {
    // A null client from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideCloudOkHttpClient(cloudAuthInterceptor));
  }
}
