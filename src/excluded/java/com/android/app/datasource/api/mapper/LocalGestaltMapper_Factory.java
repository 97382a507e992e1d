/*
 * Creates LocalGestaltMapper objects that take no dependencies. create returns one shared factory,
 * and get forwards to newInstance, which builds a fresh mapper each time.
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
public final class LocalGestaltMapper_Factory implements Factory<LocalGestaltMapper> {
  @Override
  public LocalGestaltMapper get() {
    return newInstance();
  }

  public static LocalGestaltMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalGestaltMapper newInstance() {
    return new LocalGestaltMapper();
  }

  // The JVM runs this holder class's initializer once, on first access, so INSTANCE is built
  // lazily without explicit locking.
  private static final class InstanceHolder {
    private static final LocalGestaltMapper_Factory INSTANCE = new LocalGestaltMapper_Factory();
  }
}
