/*
 * Creates MusicModeMapper objects, which need no constructor arguments. create returns a lazily
 * built shared factory, and get and newInstance each allocate a new mapper.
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
public final class MusicModeMapper_Factory implements Factory<MusicModeMapper> {
  @Override
  public MusicModeMapper get() {
    return newInstance();
  }

  public static MusicModeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MusicModeMapper newInstance() {
    return new MusicModeMapper();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder delays this allocation until create first reads it, and it happens only
     * once.
     */
    private static final MusicModeMapper_Factory INSTANCE = new MusicModeMapper_Factory();
  }
}
