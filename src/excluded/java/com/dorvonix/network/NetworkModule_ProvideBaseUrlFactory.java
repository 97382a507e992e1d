/*
 * Derives the BaseUrl-qualified String from SilverConfiguration through NetworkModule's
 * provideBaseUrl. The three client factories in this package consume it. No scope is recorded, so
 * each get() asks the module again.
 */
package com.dorvonix.network;

import com.dorvonix.common.utils.SilverConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.dorvonix.data.BaseUrl")
@DaggerGenerated
public final class NetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  private final Provider<SilverConfiguration> silverConfigProvider;

  public NetworkModule_ProvideBaseUrlFactory(Provider<SilverConfiguration> silverConfigProvider) {
    this.silverConfigProvider = silverConfigProvider;
  }

  @Override
  public String get() {
    // Fetches the configuration fresh on each call. The surrounding singleton clients capture
    // whatever value is current when they are first built.
    return provideBaseUrl(silverConfigProvider.get());
  }

  public static NetworkModule_ProvideBaseUrlFactory create(
      Provider<SilverConfiguration> silverConfigProvider) {
    return new NetworkModule_ProvideBaseUrlFactory(silverConfigProvider);
  }

  public static String provideBaseUrl(SilverConfiguration silverConfig) {
    // A null URL is rejected with an exception rather than passed to the client builders.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseUrl(silverConfig));
  }
}
