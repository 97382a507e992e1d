/*
 * Creates LocalMusicModeMapper objects with no dependencies. create hands back a single lazily
 * built factory, while get and newInstance each construct a new mapper, so no mapper is shared
 * through this class.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalMusicModeMapper_Factory implements Factory<LocalMusicModeMapper> {
  @Override
  public LocalMusicModeMapper get() {
    // There is no provider to resolve, so get amounts to a call to newInstance.
    return newInstance();
  }

  public static LocalMusicModeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalMusicModeMapper newInstance() {
    return new LocalMusicModeMapper();
  }

  private static final class InstanceHolder {
    private static final LocalMusicModeMapper_Factory INSTANCE = new LocalMusicModeMapper_Factory();
  }
}
