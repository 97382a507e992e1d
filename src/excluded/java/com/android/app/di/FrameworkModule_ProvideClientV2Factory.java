/*
 * Supplies the OkHttpClient bound under the ClientV2 qualifier by passing an application Context,
 * four interceptors and the BaseUrl string to FrameworkModule.provideClientV2. The constructor or
 * create stores six providers, and get() resolves them left to right. It then routes through the
 * static provideClientV2, which rejects a null client. No client is kept here, so every get()
 * calls the module again.
 */
package com.android.app.di;

import android.content.Context;

import com.android.app.datasource.api.interceptor.GenericErrorInterceptor;
import com.android.app.datasource.api.interceptor.ZipHeaderInterceptor;
import com.dorvonix.network.interceptors.CloudAuthInterceptor;
import com.dorvonix.network.interceptors.UserAgentInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The recorded qualifiers are ClientV2, ApplicationContext and BaseUrl. They keep this
 * OkHttpClient, and its Context and String inputs, apart from other bindings of the same plain
 * types, such as the unqualified client.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.android.app.di.ClientV2",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dorvonix.data.BaseUrl"
})
@DaggerGenerated
public final class FrameworkModule_ProvideClientV2Factory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  // Despite its name, this provider yields a CloudAuthInterceptor, the same unqualified type the
  // cloud-auth client factory takes, so both clients draw on one binding.
  private final Provider<CloudAuthInterceptor> authenticationInterceptorRefreshTokenProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ZipHeaderInterceptor> zipHeaderInterceptorProvider;

  private final Provider<GenericErrorInterceptor> genericErrorInterceptorProvider;

  // A bare String would be ambiguous in the graph, so this provider is tied to the BaseUrl
  // qualifier recorded above.
  private final Provider<String> baseUrlProvider;

  public FrameworkModule_ProvideClientV2Factory(Provider<Context> contextProvider,
      Provider<CloudAuthInterceptor> authenticationInterceptorRefreshTokenProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ZipHeaderInterceptor> zipHeaderInterceptorProvider,
      Provider<GenericErrorInterceptor> genericErrorInterceptorProvider,
      Provider<String> baseUrlProvider) {
    this.contextProvider = contextProvider;
    this.authenticationInterceptorRefreshTokenProvider = authenticationInterceptorRefreshTokenProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.zipHeaderInterceptorProvider = zipHeaderInterceptorProvider;
    this.genericErrorInterceptorProvider = genericErrorInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  // Every call re-resolves all six inputs before building; if one provider throws, the later ones
  // are skipped.
  @Override
  public OkHttpClient get() {
    return provideClientV2(contextProvider.get(), authenticationInterceptorRefreshTokenProvider.get(), userAgentInterceptorProvider.get(), zipHeaderInterceptorProvider.get(), genericErrorInterceptorProvider.get(), baseUrlProvider.get());
  }

  public static FrameworkModule_ProvideClientV2Factory create(Provider<Context> contextProvider,
      Provider<CloudAuthInterceptor> authenticationInterceptorRefreshTokenProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ZipHeaderInterceptor> zipHeaderInterceptorProvider,
      Provider<GenericErrorInterceptor> genericErrorInterceptorProvider,
      Provider<String> baseUrlProvider) {
    return new FrameworkModule_ProvideClientV2Factory(contextProvider, authenticationInterceptorRefreshTokenProvider, userAgentInterceptorProvider, zipHeaderInterceptorProvider, genericErrorInterceptorProvider, baseUrlProvider);
  }

  // Shared by get() and any direct caller, so the NullPointerException on a null client applies
  // however the client is requested.
  public static OkHttpClient provideClientV2(Context context,
      CloudAuthInterceptor authenticationInterceptorRefreshToken,
      UserAgentInterceptor userAgentInterceptor, ZipHeaderInterceptor zipHeaderInterceptor,
      GenericErrorInterceptor genericErrorInterceptor, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideClientV2(context, authenticationInterceptorRefreshToken, userAgentInterceptor, zipHeaderInterceptor, genericErrorInterceptor, baseUrl));
  }
}
