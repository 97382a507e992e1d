/*
 * Dagger factory that makes LocalDevicePlaylistMapper instances, each constructed around a Moshi
 * obtained from the provider passed to the factory's constructor or to create().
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
public final class LocalDevicePlaylistMapper_Factory implements Factory<LocalDevicePlaylistMapper> {
  private final Provider<Moshi> moshiProvider;

  public LocalDevicePlaylistMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LocalDevicePlaylistMapper get() {
    // The provider is queried on each call; whether it hands back the same Moshi depends on how it
    // was bound.
    return newInstance(moshiProvider.get());
  }

  public static LocalDevicePlaylistMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new LocalDevicePlaylistMapper_Factory(moshiProvider);
  }

  public static LocalDevicePlaylistMapper newInstance(Moshi moshi) {
    return new LocalDevicePlaylistMapper(moshi);
  }
}
