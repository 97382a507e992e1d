/*
 * Produces a CloudApi by feeding a Moshi and an OkHttpClient into ApiModule's provideCloudService.
 * The component builds the factory through create(), and each get() resolves both providers and
 * calls the static provideCloudService(). That static method can also be used without a factory
 * when both values are already at hand.
 */
package com.android.app.di;

import com.android.app.datasource.api.CloudApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.CloudAuthClient")
@DaggerGenerated
public final class ApiModule_ProvideCloudServiceFactory implements Factory<CloudApi> {
  private final Provider<Moshi> moshiProvider;

  /**
   * Supplies the OkHttpClient that reaches ApiModule; it is bound under the qualifier recorded on
   * the class.
   */
  private final Provider<OkHttpClient> authClientProvider;

  public ApiModule_ProvideCloudServiceFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    this.moshiProvider = moshiProvider;
    this.authClientProvider = authClientProvider;
  }

  @Override
  public CloudApi get() {
    return provideCloudService(moshiProvider.get(), authClientProvider.get());
  }

  public static ApiModule_ProvideCloudServiceFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> authClientProvider) {
    return new ApiModule_ProvideCloudServiceFactory(moshiProvider, authClientProvider);
  }

  public static CloudApi provideCloudService(Moshi moshi, OkHttpClient okHttpClient) {
    // A null return from the module method fails at once with a NullPointerException instead of
    // spreading into classes that inject CloudApi.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCloudService(moshi, okHttpClient));
  }
}
