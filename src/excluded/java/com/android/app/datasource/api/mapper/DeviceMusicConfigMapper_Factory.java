/*
 * Provides DeviceMusicConfigMapper objects for Dagger with no dependencies: create() returns one
 * factory shared by all callers, and get() and newInstance() both construct a new mapper each
 * time.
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
public final class DeviceMusicConfigMapper_Factory implements Factory<DeviceMusicConfigMapper> {
  @Override
  public DeviceMusicConfigMapper get() {
    return newInstance();
  }

  public static DeviceMusicConfigMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMusicConfigMapper newInstance() {
    return new DeviceMusicConfigMapper();
  }

  // The holder defers building INSTANCE until create() first touches it, and class initialization
  // runs only once, so every caller receives the same factory.
  private static final class InstanceHolder {
    private static final DeviceMusicConfigMapper_Factory INSTANCE = new DeviceMusicConfigMapper_Factory();
  }
}
