/*
 * Provides DeviceConfigMapper objects for dependency injection. The mapper takes no dependencies,
 * so one factory instance from create() is shared, while each get() returns a newly constructed
 * mapper.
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
public final class DeviceConfigMapper_Factory implements Factory<DeviceConfigMapper> {
  @Override
  public DeviceConfigMapper get() {
    return newInstance();
  }

  public static DeviceConfigMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceConfigMapper newInstance() {
    return new DeviceConfigMapper();
  }

  // INSTANCE is built lazily, on the first create() call, by holder-class initialization.
  private static final class InstanceHolder {
    private static final DeviceConfigMapper_Factory INSTANCE = new DeviceConfigMapper_Factory();
  }
}
