/*
 * Provides DeviceColorMapper objects for dependency injection. No arguments are needed, so
 * create() returns a single shared factory, and get() constructs a new mapper on each call through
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
public final class DeviceColorMapper_Factory implements Factory<DeviceColorMapper> {
  @Override
  public DeviceColorMapper get() {
    return newInstance();
  }

  public static DeviceColorMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceColorMapper newInstance() {
    return new DeviceColorMapper();
  }

  // The JVM initializes this class, and so INSTANCE, once on its first use.
  private static final class InstanceHolder {
    private static final DeviceColorMapper_Factory INSTANCE = new DeviceColorMapper_Factory();
  }
}
