/*
 * Gives dependency injection CurrentMusicDriverMapper instances. With no constructor arguments, a
 * single shared factory is returned by create(), and each get() call produces a new mapper through
 * newInstance().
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
    "KotlinInternalInJava",
    "cast"
})
public final class CurrentMusicDriverMapper_Factory implements Factory<CurrentMusicDriverMapper> {
  @Override
  public CurrentMusicDriverMapper get() {
    return newInstance();
  }

  public static CurrentMusicDriverMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentMusicDriverMapper newInstance() {
    return new CurrentMusicDriverMapper();
  }

  // The JVM creates INSTANCE when this holder is first accessed, which happens only through
  // create().
  private static final class InstanceHolder {
    private static final CurrentMusicDriverMapper_Factory INSTANCE = new CurrentMusicDriverMapper_Factory();
  }
}
