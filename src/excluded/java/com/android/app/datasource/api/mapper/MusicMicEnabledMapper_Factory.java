/*
 * Creates MusicMicEnabledMapper objects with no dependencies. create hands out a single shared
 * factory, and get forwards to newInstance, so each request yields a fresh mapper.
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
public final class MusicMicEnabledMapper_Factory implements Factory<MusicMicEnabledMapper> {
  @Override
  public MusicMicEnabledMapper get() {
    return newInstance();
  }

  public static MusicMicEnabledMapper_Factory create() {
    // Returns the same factory every time; because it has no fields, sharing it changes nothing
    // for callers.
    return InstanceHolder.INSTANCE;
  }

  public static MusicMicEnabledMapper newInstance() {
    return new MusicMicEnabledMapper();
  }

  private static final class InstanceHolder {
    private static final MusicMicEnabledMapper_Factory INSTANCE = new MusicMicEnabledMapper_Factory();
  }
}
