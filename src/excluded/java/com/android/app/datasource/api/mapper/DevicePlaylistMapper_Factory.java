/*
 * Dagger factory for DevicePlaylistMapper, whose only dependency is Moshi; get() resolves the
 * Moshi provider and passes the result to newInstance.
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
public final class DevicePlaylistMapper_Factory implements Factory<DevicePlaylistMapper> {
  private final Provider<Moshi> moshiProvider;

  public DevicePlaylistMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DevicePlaylistMapper get() {
    return newInstance(moshiProvider.get());
  }

  public static DevicePlaylistMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new DevicePlaylistMapper_Factory(moshiProvider);
  }

  /**
   * Static entry point for building the mapper from a Moshi the caller already holds, without any
   * provider; get() routes through it as well.
   */
  public static DevicePlaylistMapper newInstance(Moshi moshi) {
    return new DevicePlaylistMapper(moshi);
  }
}
