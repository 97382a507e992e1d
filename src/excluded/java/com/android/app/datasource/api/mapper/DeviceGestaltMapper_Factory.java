/*
 * Provides DeviceGestaltMapper objects for dependency injection. Since the constructor needs
 * nothing, create() returns the same factory to all callers, and get() calls newInstance() to
 * build a separate mapper each time.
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
public final class DeviceGestaltMapper_Factory implements Factory<DeviceGestaltMapper> {
  @Override
  public DeviceGestaltMapper get() {
    return newInstance();
  }

  public static DeviceGestaltMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceGestaltMapper newInstance() {
    return new DeviceGestaltMapper();
  }

  // The JVM initializes this holder once, on the first call to create(), which creates the shared
  // factory.
  private static final class InstanceHolder {
    private static final DeviceGestaltMapper_Factory INSTANCE = new DeviceGestaltMapper_Factory();
  }
}
