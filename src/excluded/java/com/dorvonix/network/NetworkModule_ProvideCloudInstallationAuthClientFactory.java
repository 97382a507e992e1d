/*
 * Builds the OkHttpClient bound under CloudInstallationAuthClient from CloudAuthInterceptor, the
 * timeout and error-log interceptors, and the BaseUrl string. The CloudInstallationApi,
 * CloudEffectsApi, RuntimeControlApi and SyncAndPushApi factories all record this qualifier. With
 * the Singleton scope honoured by the component, those four services share one client and its auth
 * interceptor. Unlike the other two clients, this one takes no application context. The qualifier
 * list therefore holds only the client and base-URL qualifiers.
 */
package com.dorvonix.network;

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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dorvonix.network.CloudInstallationAuthClient",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class NetworkModule_ProvideCloudInstallationAuthClientFactory implements Factory<OkHttpClient> {
  // Supplies the authentication interceptor this client adds. It is the one dependency not shared
  // with CloudClient.
  private final Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider;

  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<ErrorLogInterceptor> errorLogInterceptorProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideCloudInstallationAuthClientFactory(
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
    // Every dependency is resolved before the module method runs, in the same order as its
    // parameters.
    return provideCloudInstallationAuthClient(cloudAuthInterceptorProvider.get(), timeoutInterceptorProvider.get(), errorLogInterceptorProvider.get(), baseUrlProvider.get());
  }

  // Returns a new factory wrapping the given providers. Caching as a singleton is left to the
  // component.
  public static NetworkModule_ProvideCloudInstallationAuthClientFactory create(
      Provider<CloudAuthInterceptor> cloudAuthInterceptorProvider,
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<ErrorLogInterceptor> errorLogInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideCloudInstallationAuthClientFactory(cloudAuthInterceptorProvider, timeoutInterceptorProvider, errorLogInterceptorProvider, baseUrlProvider);
  }

  public static OkHttpClient provideCloudInstallationAuthClient(
      CloudAuthInterceptor cloudAuthInterceptor, TimeoutInterceptor timeoutInterceptor,
      ErrorLogInterceptor errorLogInterceptor, String baseUrl) {
    // Throws instead of returning null, so the four dependent API factories never receive a
    // missing client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCloudInstallationAuthClient(cloudAuthInterceptor, timeoutInterceptor, errorLogInterceptor, baseUrl));
  }
}
