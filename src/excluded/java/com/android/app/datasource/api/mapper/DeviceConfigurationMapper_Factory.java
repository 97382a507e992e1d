/*
 * Provides DeviceConfigurationMapper objects for dependency injection. create() returns one
 * factory shared by all callers because no dependencies need capturing, and get() forwards to
 * newInstance(), which constructs a fresh mapper every time.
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
public final class DeviceConfigurationMapper_Factory implements Factory<DeviceConfigurationMapper> {
  @Override
  public DeviceConfigurationMapper get() {
    return newInstance();
  }

  public static DeviceConfigurationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceConfigurationMapper newInstance() {
    return new DeviceConfigurationMapper();
  }

  // Class initialization of this holder runs once, when create() first reads INSTANCE.
  private static final class InstanceHolder {
    private static final DeviceConfigurationMapper_Factory INSTANCE = new DeviceConfigurationMapper_Factory();
  }
}
