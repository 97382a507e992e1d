/*
 * Supplies a CloudAuthApi to Dagger by delegating to ApiModule's provideCloudAuthService with a
 * Moshi and an OkHttpClient taken from providers. get() resolves both providers on each call and
 * passes them to the static provideCloudAuthService(), which rejects a null result from the
 * module.
 */
package com.android.app.di;

import com.android.app.datasource.api.CloudAuthApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The empty scope leaves this binding unscoped, so every request comes back through get(); the
 * recorded qualifier is the one Dagger ties to this binding's keys.
 */
@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.CloudClient")
@DaggerGenerated
public final class ApiModule_ProvideCloudAuthServiceFactory implements Factory<CloudAuthApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideCloudAuthServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CloudAuthApi get() {
    return provideCloudAuthService(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_ProvideCloudAuthServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideCloudAuthServiceFactory(moshiProvider, okHttpClientProvider);
  }

  public static CloudAuthApi provideCloudAuthService(Moshi moshi, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so injected classes never receive a null CloudAuthApi.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCloudAuthService(moshi, okHttpClient));
  }
}
