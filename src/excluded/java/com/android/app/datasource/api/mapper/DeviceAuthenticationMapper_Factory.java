/*
 * Dagger factory that builds DeviceAuthenticationMapper from a Moshi instance. The factory keeps
 * only the provider, and the Moshi is resolved when get() runs rather than when the factory is
 * made.
 */
package com.android.app.datasource.api.mapper;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceAuthenticationMapper_Factory implements Factory<DeviceAuthenticationMapper> {
  private final Provider<Moshi> moshiProvider;

  public DeviceAuthenticationMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DeviceAuthenticationMapper get() {
    return newInstance(moshiProvider.get());
  }

  /**
   * Unlike the no-dependency factories, each create() call makes a new factory wrapping the given
   * provider.
   */
  public static DeviceAuthenticationMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new DeviceAuthenticationMapper_Factory(moshiProvider);
  }

  public static DeviceAuthenticationMapper newInstance(Moshi moshi) {
    return new DeviceAuthenticationMapper(moshi);
  }
}
